/*
 * Opens a file in another app: takes a MIME type from the extension, wraps the file in a
 * FileProvider content URI and starts ACTION_VIEW, showing a warning toast if no app can handle
 * it.
 */
package com.rensalia.sdsearchfile.FileSDK;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;

//用系统应用打开文件
public class MyIntent {

    public static void openFile(Context context, String path) {
        File file = new File(path);
        // A name with no dot gives lastIndexOf -1, so the whole name is taken.
        String endName = file.getName().substring(file.getName().lastIndexOf(".") + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(endName);
        // The authority is the package name plus ".fileprovider" and has to match the app's
        // declared provider.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // NEW_TASK allows starting from a non-activity context; the read grant lets the receiving
        // app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning("没有可以打开该文件的应用");
        }
    }
}
