/*
 * Immutable value object for one file or folder on storage: path, display name, size as text,
 * numeric size, FileType, time as text and whether it is a folder.
 */
package com.rensalia.sdsearchfile.Bean.SQL;

import com.rensalia.sdsearchfile.FileSDK.FileType;

//本地文件或文件夹
public class FileBean {
    private String path;
    private String name;
    private String size;
    /**
     * The constructor stores whatever number the caller passes, independent of the display string
     * in size.
     */
    private long longSize;//单位MB
    private FileType fileType;
    private String time;
    private boolean folder;

    public FileBean(String path, String name, String size, long longSize, FileType fileType, String time, boolean folder) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.longSize = longSize;
        this.fileType = fileType;
        this.time = time;
        this.folder = folder;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public long getLongSize() {
        return longSize;
    }

    public FileType getFileType() {
        return fileType;
    }

    public String getTime() {
        return time;
    }

    public boolean isFolder() {
        return folder;
    }
}
