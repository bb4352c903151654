/*
 * Immutable row of HISTORY_BEAN, holding path, name, size and file type all as text, in the order
 * of the four columns HistoryBeanSqlUtil reads.
 */
package com.rensalia.sdsearchfile.Bean.SQL;

//文件历史记录
public class HistoryBean {
    private String path;
    private String name;
    private String size;
    private String fileType;

    public HistoryBean(String path, String name, String size, String fileType) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.fileType = fileType;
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

    public String getFileType() {
        return fileType;
    }
}
