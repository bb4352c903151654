/*
 * Reads a raw resource through MyApp's context into a UTF-8 string, returning an empty string if
 * any exception is thrown.
 */
package com.rensalia.sdsearchfile.Util;

import com.rensalia.sdsearchfile.AD.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class RawUtils {
    /**
     * 读取raw文件内容
     */
    public static String readFromRaw(int rawID) {
        try {
            InputStream inputStream = MyApp.getContext().getResources().openRawResource(rawID);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1, so a resource of any length is
            // read whole before decoding.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            return outputStream.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
