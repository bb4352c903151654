/*
 * Eager singleton that lists and deletes file-history rows, opening the database through
 * DBHelper.getDB on each call.
 */
package com.rensalia.sdsearchfile.Bean.SQL;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

//文件历史记录的删查
public class HistoryBeanSqlUtil {
    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private HistoryBeanSqlUtil() {
    }

    public List<HistoryBean> searchAll() {
        List<HistoryBean> list = new ArrayList<>();
        // Ordering by rowid returns rows in insertion order, and this column list fixes the
        // indexes 0 to 3 read below.
        Cursor cursor = DBHelper.getDB().query(DBHelper.HISTORY_TABLE, new String[]{"PATH", "NAME", "SIZE", "FILE_TYPE"},
                null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            list.add(new HistoryBean(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return list;
    }

    public void delByID(String path) {
        // Removes at most one row, since PATH is the table's primary key.
        DBHelper.getDB().delete(DBHelper.HISTORY_TABLE, "PATH=?", new String[]{path});
    }

    public void delAll() {
        // A null where clause deletes every row.
        DBHelper.getDB().delete(DBHelper.HISTORY_TABLE, null, null);
    }
}
