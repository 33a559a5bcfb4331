/*
 * Returns the text after the last separator, or the whole path when it has none, because -1 + 1 is
 * 0.
 */
package com.syrinor.starcard.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }
}
