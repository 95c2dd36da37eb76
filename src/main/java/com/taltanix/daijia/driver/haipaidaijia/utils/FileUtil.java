/*
 * Appends UTF-8 text to files under the app's private files directory, creating the subdirectory
 * on first use.
 */
package com.taltanix.daijia.driver.haipaidaijia.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 应用私有目录下的文本文件
 */
public class FileUtil {

    /**
     * 把text追加到dir目录下的fileName文件
     */
    public static void write(Context context, String dir, String fileName, String text) throws IOException {
        File folder = new File(context.getFilesDir(), dir);
        // mkdirs can return false when another thread creates the folder at the same moment; the
        // exists check comes first to reduce that case.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        // Opened in append mode, so each call adds to the file instead of replacing it.
        FileOutputStream out = new FileOutputStream(new File(folder, fileName), true);
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closed in finally so a failed write does not leak the stream.
            out.close();
        }
    }
}
