/*
 * MD5 helpers for request signing. buildSignature sorts a JSON object's keys, joins them as
 * key=value& pairs, appends key=signKey and hashes the result with md5Hex. md5Hex encodes with a
 * caller-given charset and returns null on null input or any failure. md5HexOfString and
 * md5HexOfDigest use bytesToHex and throw a RuntimeException instead when MD5 is unavailable.
 */
package com.syrinor.starcard.business.loan.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignUtils {

    /**
     * Lowercase hex digits indexed by a nibble value from 0 to 15.
     */
    private static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private SignUtils() {
    }

    /**
     * 使用MD5对数据进行签名
     *
     * @param data 原始数据
     * @param charset 字符编码 @NotNull
     * @return 签名结果 @Nullable
     */
    public static String md5Hex(String data, String charset) {
        // Null data returns null without hashing; an unknown charset name is printed and also
        // gives null.
        if (data != null) {
            try {
                return md5HexOfBytes(data.getBytes(charset));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static synchronized String md5HexOfBytes(byte[] data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            byte[] digestData = md5.digest();

            StringBuilder signature = new StringBuilder();
            for (byte aDigestData : digestData) {
                // & binds before |, so the byte is masked and then padded with ones: 0x0A becomes
                // 0xFFFFFF0A, the hex string is "ffffff0a", and substring(6) keeps "0a" with its
                // leading zero.
                signature.append(Integer.toHexString(0xFF & aDigestData | 0xFFFFFF00)
                        .substring(6));
            }
            return signature.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] md5Digest(byte[] data) {
        return newMd5Digest().digest(data);
    }

    public static String buildSignature(JSONObject jsonObj, String signKey, String charset) {
        StringBuilder signature = new StringBuilder();
        List<String> keys = new ArrayList<>();
        Iterator<String> iterator = jsonObj.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            keys.add(key);
        }

        // Natural String order compares UTF-16 code units, so uppercase keys sort before lowercase
        // ones.
        Collections.sort(keys);

        for (int i = 0; i < keys.size(); ++i) {
            String key = keys.get(i);
            String value = null;
            try {
                // If getString throws, value stays null and is appended as the text "null".
                value = jsonObj.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Every pair ends with '&', so the key suffix follows directly: {"b":"2","a":"1"} with
            // signKey "s" hashes "a=1&b=2&key=s".
            signature.append(key + "=" + value + "&");
        }
        signature.append("key=" + signKey);

        return md5Hex(signature.toString(), charset);
    }

    private static byte[] md5DigestOfString(String string) {
        return md5Digest(string.getBytes());
    }

    /**
     * Wraps NoSuchAlgorithmException in a RuntimeException, so md5Digest never returns null.
     */
    private static MessageDigest newMd5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Hashes the given bytes with MD5 and returns 32 lowercase hex characters.
     */
    public static String md5HexOfDigest(byte[] md5Digest) {
        return bytesToHex(md5Digest(md5Digest), null);
    }

    /**
     * getBytes() takes no charset here, so the platform default charset decides the hashed bytes.
     */
    public static String md5HexOfString(String string) {
        return bytesToHex(md5DigestOfString(string), null);
    }

    private static String bytesToHex(byte[] bytes, Character lineSeparator) {
        // Reserves two characters per byte, or three when a separator is used.
        StringBuffer hexStringBuffer = new StringBuffer(bytes.length
                * (lineSeparator == null ? 2 : 3));
        int  nibbleBits  = 4;
        int  nibbleMask  = 0xf;

        for (int currentByteIndex = 0; currentByteIndex < bytes.length; currentByteIndex++) {
            // The byte is sign-extended to an int first, and the mask undoes that: byte -1 becomes
            // 0xFFFFFFFF, >>> 4 and & 0xf give 15, which is 'f'.
            int highBits = (bytes[currentByteIndex] >>> nibbleBits) & nibbleMask;
            int lowBits  = bytes[currentByteIndex] & nibbleMask;

            // The separator goes only between bytes, so bytes 0x0A and 0xFF with ':' give "0a:ff".
            if (currentByteIndex > 0 && lineSeparator != null) {
                hexStringBuffer.append(lineSeparator);
            }

            hexStringBuffer.append(HEX_DIGITS[highBits]);
            hexStringBuffer.append(HEX_DIGITS[lowBits]);
        }

        return hexStringBuffer.toString();
    }
}
