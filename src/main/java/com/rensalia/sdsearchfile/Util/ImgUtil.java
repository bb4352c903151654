/*
 * Writes a bitmap as a lossless PNG named name + ".png" into the app's private files directory.
 * Returns the absolute path, or null when writing fails.
 */
package com.rensalia.sdsearchfile.Util;

import android.graphics.Bitmap;

import com.rensalia.sdsearchfile.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;

public class ImgUtil {
    /**
     * 保存图片到APP目录，返回图片路径
     */
    public static String saveBitmpToAPPFilePng(Bitmap bitmap, String name) {
        // Needs MyApp.onCreate to have run for the context. A file with the same name is
        // overwritten.
        File file = new File(MyApp.getContext().getFilesDir(), name + ".png");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Null tells the caller there is no usable path.
            return null;
        }
        return file.getAbsolutePath();
    }
}
