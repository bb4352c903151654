// Stand-in for the maker's yyfilepickerlibrary (not available): picks a folder or a file by browsing external storage in an AlertDialog.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YYPickSDK {
    private final Context mContext;

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    public interface OnFolderListener {
        void result(boolean isSuccess, String msg, String path);
    }

    public interface OnPickListener {
        void result(boolean isSuccess, String msg, List<String> paths);
    }

    public void choseFolder(OnFolderListener listener) {
        show(Environment.getExternalStorageDirectory(), null, listener, null);
    }

    public void choseFile(String endName, int maxCount, boolean b, OnPickListener listener) {
        show(Environment.getExternalStorageDirectory(), "." + endName.toLowerCase(), null, listener);
    }

    /** Folder mode when folderListener is set (no files listed), file mode otherwise (files ending with ending). */
    private void show(final File dir, final String ending, final OnFolderListener folderListener, final OnPickListener pickListener) {
        List<File> folders = new ArrayList<>();
        List<File> files = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isHidden()) {
                    continue;
                }
                if (child.isDirectory()) {
                    folders.add(child);
                } else if (ending != null && child.getName().toLowerCase().endsWith(ending)) {
                    files.add(child);
                }
            }
        }
        Collections.sort(folders);
        Collections.sort(files);
        final List<File> entries = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (!dir.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            entries.add(dir.getParentFile());
            names.add("..");
        }
        entries.addAll(folders);
        entries.addAll(files);
        for (int i = names.size(); i < entries.size(); i++) {
            names.add(entries.get(i).getName());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(dir.getAbsolutePath())
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File entry = entries.get(which);
                        if (entry.isDirectory()) {
                            show(entry, ending, folderListener, pickListener);
                        } else {
                            List<String> paths = new ArrayList<>();
                            paths.add(entry.getAbsolutePath());
                            pickListener.result(true, "", paths);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (folderListener != null) {
                            folderListener.result(false, "已取消", null);
                        } else {
                            pickListener.result(false, "已取消", null);
                        }
                    }
                });
        if (folderListener != null) {
            builder.setPositiveButton("选择此文件夹", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    folderListener.result(true, "", dir.getAbsolutePath());
                }
            });
        }
        builder.show();
    }
}
