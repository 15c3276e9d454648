/*
 * Every public method ends in save, with a target file from newFile; the path and File overloads
 * first pass through decode to shrink large images. newFile builds each name from a prefix, the
 * current time and a shared counter, so two calls in one run get different names. save writes a
 * JPEG at quality 90 into the jiaotong folder on external storage and returns the absolute path.
 */
package com.quateno.jiaotong.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片压缩存成 jpg 文件，返回文件路径；失败时返回 "0"
 */
public class BitmapToFile {

    private static final String FAILED = "0";
    /** 从文件读入时长边不超过的像素 */
    private static final int MAX_SIDE = 1500;
    /**
     * Shared by every call and changed only inside the synchronized newFile, so two files made in
     * the same millisecond still get different names.
     */
    private static int counter;

    /**
     * 以给定文件名开头保存为新文件（多条记录同时上传时各用各的文件）
     */
    public static String getBitMaptoFileSign(Bitmap bitmap, String fileName) {
        // Removes every ".jpg" in the name, so "pole.jpg" gives a file like pole_<millis>_<n>.jpg;
        // a null fileName throws.
        return save(bitmap, newFile(fileName.replace(".jpg", "")));
    }

    /**
     * 标志正面（front 为 true）或背面照片
     */
    public static String getBitMaptoFileSign(Bitmap bitmap, boolean front) {
        return save(bitmap, newFile(front ? "sign_front" : "sign_back"));
    }

    public static String getBitMaptoFileSign(String path, boolean front) {
        return save(decode(path), newFile(front ? "sign_front" : "sign_back"));
    }

    /**
     * 标杆规格图片
     */
    public static String getBitMaptoFileBenchmark(Bitmap bitmap, boolean front) {
        return save(bitmap, newFile(front ? "benchmark_front" : "benchmark_back"));
    }

    /**
     * 压缩一份图片文件的副本
     */
    public static String getFile(String path) {
        return save(decode(path), newFile("img"));
    }

    public static String getFile(File file) {
        if (file == null) {
            return FAILED;
        }
        return getFile(file.getPath());
    }

    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side fits within MAX_SIDE. For example, a 4000x3000
        // image checks 4000, then 2000, then 1000, giving inSampleSize 4. If the bounds decode
        // fails, both sides are -1, the loop does not run and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static File dir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "jiaotong");
        // The result is not checked; if the folder cannot be made, opening the stream throws and
        // save returns "0".
        dir.mkdirs();
        return dir;
    }

    private static synchronized File newFile(String prefix) {
        return new File(dir(), prefix + "_" + System.currentTimeMillis() + "_" + (counter++) + ".jpg");
    }

    private static String save(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return FAILED;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return FAILED;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return FAILED;
        } finally {
            // Closing in finally runs on every return path, including a failed compress.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
