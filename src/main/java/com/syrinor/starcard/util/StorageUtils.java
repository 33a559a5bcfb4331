/*
 * Reports on external storage and files. It can tell whether storage is mounted and writable, give
 * its total, used and free size as an HTML-styled summary, check whether a download of a given
 * size fits, and count a directory's visible subfolders and files. Byte counts from StatFs pass
 * through formatSize to become short strings in B, KB, MB or GB. Directory labels come from the
 * app's string resources.
 */
package com.syrinor.starcard.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.syrinor.starcard.R;
import com.syrinor.starcard.global.App;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;

public class StorageUtils {


    /**
     * 是否有合法的SD卡存在
     *
     * @see Environment#getExternalStorageDirectory()
     */
    public static boolean isExternalStorageAvailable() {

        boolean flag = false;
        String state = Environment.getExternalStorageState();
        File sd = Environment.getExternalStorageDirectory();

        // Each later check runs only if the earlier ones passed: mounted state, then the directory
        // exists, is writable and has any free space.
        flag = Environment.MEDIA_MOUNTED.equals(state);
        if (flag)
            flag = sd.exists();
        if (flag)
            flag = sd.canWrite();
        if (flag)
            flag = (sd.getFreeSpace() > 0);

        return flag;
    }

    /**
     * 获取外部存储的容量信息
     */
    public static String getStorageInfo() {
        String path = getExternalStoragePath();
        // Returns an empty string when storage is not mounted, before StatFs is built.
        if (TextUtils.isEmpty(path))
            return "";

        StatFs statFs = new StatFs(path);

        long blockSize = statFs.getBlockSize();

        long blockCount = statFs.getBlockCount();
        long availableCount = statFs.getAvailableBlocks();

        StringBuilder builder = new StringBuilder("");

        builder.append("总大小：" + formatSize(blockSize * blockCount)).append(" ");
        builder.append("已用空间：" + formatSize((blockCount - availableCount) * blockSize)).append(" ");
        builder.append("剩余空间：" + formatSize(blockSize * availableCount));

        String storageTotalSize = formatSize(blockSize * blockCount);
        String storageUsedSize = formatSize((blockCount - availableCount) * blockSize);
        String storageFreeSize = formatSize(blockSize * availableCount);
        // For example a block size of 4096 with 1000 blocks, 250 of them available, gives "3.91MB"
        // total, "2.93MB" used and "1000.00KB" free, each wrapped in a font tag for HTML display.
        String summeryStr = String.format("总大小：<font color='#3F51B5' >%1$s</font> 已用空间：<font color='#3F51B5'>%2$s</font> 剩余空间：<font color='#3F51B5'>%3$s</font>",
                storageTotalSize, storageUsedSize, storageFreeSize);

        return summeryStr;
    }

    public static String getExternalStoragePath() {
        String path = "";
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            File sdDir = Environment.getExternalStorageDirectory();
            path = sdDir.getAbsolutePath();
        }
        return path;
    }

    /**
     * 判断剩余空间是否大于指定大小加1MB
     *
     * @param fileSizeInBytes 指定的判断空间
     * @return true：剩余空间足够， 否则不够
     */
    public static boolean hasEnoughSpace(float fileSizeInBytes) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            StatFs statFs = new StatFs(sdcard);
            long blockSize = statFs.getBlockSize();        // unit byte
            long avaliableSize = statFs.getAvailableBlocks() * blockSize;
            // Needs strictly more than the size plus 1 MiB: a 10 MiB file is accepted only with
            // over 11 MiB free, and unmounted storage always returns false.
            if (avaliableSize > (fileSizeInBytes + 1024 * 1024)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把字节的长整型转成字符串表示如：512B, 62.00KB, 2.50MB
     */
    public static String formatSize(long size) {
        // Negative sizes are shown as "0B".
        if (size < 0) {
            size = 0;
        }

        final int UNIT = 1024;

        String suffix = "B";
        DecimalFormat df = new DecimalFormat("####.00");
        // Below 1024 bytes the raw count is printed with no decimals, so 512 gives "512B".
        if (size < UNIT) {
            return size + suffix;
        }

        float sizef = 0.0f;
        // Units are powers of 1024 and GB is the largest. So 2621440 bytes gives 2.5 and prints
        // "2.50MB", while 2 TiB prints "2048.00GB".
        if (size < UNIT * UNIT) {
            sizef = (float) size / UNIT;
            suffix = "KB";
        } else if (size < UNIT * UNIT * UNIT) {
            sizef = (float) size / UNIT / UNIT;
            suffix = "MB";
        } else {
            sizef = (float) size / UNIT / UNIT / UNIT;
            suffix = "GB";
        }

        return df.format(sizef) + suffix;
    }

    public static String describeDirectory(File file) {
        File[] dirs = file.listFiles(new DirectoryFilter());
        int numDirectories = 0;
        if (dirs != null)
            numDirectories = dirs.length;

        File[] files = file.listFiles(new NotHiddenFilter());
        int numFiles = 0;
        if (files != null)
            numFiles = files.length;
        // All visible entries minus visible directories leaves the visible plain files, so 5
        // entries of which 2 are folders gives 3 files. A null listing, as for a non-directory,
        // counts as zero.
        numFiles -= numDirectories;

        StringBuilder builder = new StringBuilder();
        if (numDirectories >= 1) {
            builder.append(String.valueOf(numDirectories));
            builder.append(" ");
            builder.append(App.getInstance().getResources().getString(R.string.dir));
        }
        if (numDirectories >= 1 && numFiles >= 1)
            builder.append(", ");
        if (numFiles >= 1) {
            builder.append(String.valueOf(numFiles));
            builder.append(" ");
            builder.append(App.getInstance().getResources().getString(R.string.file));
        }
        // Only when both counts are zero is the empty-folder label returned instead of the builder
        // text.
        if (numFiles + numDirectories == 0)
            return App.getInstance().getResources().getString(R.string.empty_dir);
        return builder.toString();
    }

    /**
     * Counts only visible directories, which are entries NotHiddenFilter also accepts, so
     * subtracting them leaves just the visible files.
     */
    static class DirectoryFilter implements FileFilter {
        @Override
        public boolean accept(File f) {
            return f.isDirectory() && !f.isHidden();
        }
    }

    static class NotHiddenFilter implements FileFilter {
        @Override
        public boolean accept(File f) {
            return !f.isHidden();
        }
    }
}
