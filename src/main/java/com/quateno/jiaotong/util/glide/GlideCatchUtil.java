/*
 * Reports and clears Glide's disk cache. getCacheSize walks Glide's default cache folder under the
 * app cache directory and formats the byte total. clearCacheDiskSelf runs Glide's clear on a
 * worker thread and blocks until it finishes. Each getInstance call makes a new object.
 */
package com.quateno.jiaotong.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 磁盘缓存：查看大小、清除
 */
public class GlideCatchUtil {

    private final Context context;

    private GlideCatchUtil(Context context) {
        // Keeps the application context rather than the caller's, so this object holds no
        // activity.
        this.context = context.getApplicationContext();
    }

    public static GlideCatchUtil getInstance(Context context) {
        return new GlideCatchUtil(context);
    }

    /**
     * 缓存文件夹的大小，如 "1.25MB"
     */
    public String getCacheSize() {
        return formatSize(folderSize(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)));
    }

    /**
     * 清除磁盘缓存（Glide 要求在子线程执行，这里等它执行完）
     */
    public boolean clearCacheDiskSelf() {
        // clearDiskCache must not run on the main thread, so it runs on a new thread. join then
        // blocks the caller until the clear is done, so a caller on the main thread still waits
        // for the whole clear.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and reports false, even though the worker thread may
            // still be clearing.
            Thread.currentThread().interrupt();
            return false;
        }
        return true;
    }

    private static long folderSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a folder cannot be read, and such a folder counts as zero
        // bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or GB is reached; for example, 1310720
        // bytes becomes 1.25, shown as "1.25MB". Below 1024 the raw count is kept with "B" and no
        // decimals.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            return size + units[0];
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
