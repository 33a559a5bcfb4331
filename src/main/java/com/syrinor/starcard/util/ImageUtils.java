/*
 * Turns an image file into Base64 text in two steps. decodeFileStream reads a bitmap from a path,
 * logging and returning null on any failure. bitmapToBase64 re-encodes the bitmap as JPEG at
 * quality 80 and passes null through.
 */
package com.syrinor.starcard.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * @return 读不出时为 null
     */
    public static Bitmap decodeFileStream(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            LogUtils.log(ImageUtils.class, "decodeFileStream: " + e);
            return null;
        }
    }

    /**
     * JPEG 压缩后的 Base64；bitmap 为 null 时为 null
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP keeps the output on one line, with no line breaks inside the text.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
