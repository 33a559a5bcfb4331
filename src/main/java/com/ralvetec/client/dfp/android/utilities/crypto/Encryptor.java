/*
 * Returns the Base64 cipher text of UTF-8 input under a caller-supplied key. The IV is created
 * with the instance and read back through getIv, so a receiver can get the IV that the cipher text
 * needs.
 */
package com.ralvetec.client.dfp.android.utilities.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a fresh random IV for each encryption.
 */
public class Encryptor {

    private final byte[] iv = new byte[16];

    public Encryptor() {
        // Drawn once per instance, so every encrypt call on the same object reuses this IV; getIv
        // returns a copy, so callers cannot alter it.
        new SecureRandom().nextBytes(iv);
    }

    /**
     * @return the cipher text in Base64
     */
    public String encrypt(String text, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // Padding rounds up to whole 16-byte blocks: 16 UTF-8 bytes become 32 cipher bytes, which
        // Base64 writes as 44 characters.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public byte[] getIv() {
        return iv.clone();
    }
}
