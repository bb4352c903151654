/*
 * Eager singleton that saves, lists, looks up and deletes search configurations in SEARCH_BEAN.
 * Writes are upserts keyed on SEARCH_ID, and both reads go through the private search method,
 * which orders rows by _id and maps each column by name into a SearchBean.
 */
package com.rensalia.sdsearchfile.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

//搜索配置的增删查
public class SearchBeanSqlUtil {
    private static final SearchBeanSqlUtil ourInstance = new SearchBeanSqlUtil();

    public static SearchBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private SearchBeanSqlUtil() {
    }

    /**
     * 新增，searchID已存在时更新该条
     */
    public void add(SearchBean bean) {
        // _id is left out so SQLite assigns it on insert and keeps it on update; fileEndStr has no
        // column and is not saved.
        ContentValues values = new ContentValues();
        values.put("SEARCH_ID", bean.getSearchID());
        values.put("SEARCH_NAME", bean.getSearchName());
        values.put("IMG_PATH", bean.getImgPath());
        values.put("FILE_TYPE_STR", bean.getFileTypeStr());
        values.put("FOLDER_TYPE", bean.getFolderType());
        values.put("SEARCH_TYPE", bean.getSearchType());
        values.put("KEY_WORD", bean.getKeyWord());
        // ContentValues stores the boolean as 1 or 0, which search turns back into a boolean with
        // == 1.
        values.put("FILE_SIZE_CONTORL", bean.getFileSizeContorl());
        values.put("MIN_FILE_SIZE", bean.getMinFileSize());
        values.put("MAX_FILE_SIZE", bean.getMaxFileSize());
        values.put("TIME_CONTORL", bean.getTimeContorl());
        values.put("START_TIME", bean.getStartTime());
        values.put("END_TIME", bean.getEndTime());
        SQLiteDatabase db = DBHelper.getDB();
        // Update first and insert only if nothing matched: saving searchID "17" twice changes one
        // row instead of running into the UNIQUE constraint.
        if (db.update(DBHelper.SEARCH_TABLE, values, "SEARCH_ID=?", new String[]{bean.getSearchID()}) == 0) {
            db.insert(DBHelper.SEARCH_TABLE, null, values);
        }
    }

    /**
     * Each bean is upserted by its own call to add, in list order.
     */
    public void addList(List<SearchBean> list) {
        for (SearchBean bean : list) {
            add(bean);
        }
    }

    public List<SearchBean> searchAll() {
        return search(null, null);
    }

    /**
     * Returns null when no row matches; the UNIQUE key means at most one row can.
     */
    public SearchBean searchByID(String searchID) {
        List<SearchBean> list = search("SEARCH_ID=?", new String[]{searchID});
        return list.size() > 0 ? list.get(0) : null;
    }

    public void delByID(String searchID) {
        // Deleting an unknown searchID changes no rows.
        DBHelper.getDB().delete(DBHelper.SEARCH_TABLE, "SEARCH_ID=?", new String[]{searchID});
    }

    public void delAll() {
        DBHelper.getDB().delete(DBHelper.SEARCH_TABLE, null, null);
    }

    private List<SearchBean> search(String selection, String[] args) {
        List<SearchBean> list = new ArrayList<>();
        // A null column list selects every column, so values below are located with getColumnIndex
        // by name instead of by position.
        Cursor cursor = DBHelper.getDB().query(DBHelper.SEARCH_TABLE, null, selection, args, null, null, "_id");
        while (cursor.moveToNext()) {
            // fileEndStr is passed as an empty string because the table has no column for it.
            list.add(new SearchBean(cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("SEARCH_ID")),
                    cursor.getString(cursor.getColumnIndex("SEARCH_NAME")),
                    cursor.getString(cursor.getColumnIndex("IMG_PATH")),
                    cursor.getString(cursor.getColumnIndex("FILE_TYPE_STR")),
                    "",
                    cursor.getInt(cursor.getColumnIndex("FOLDER_TYPE")),
                    cursor.getInt(cursor.getColumnIndex("SEARCH_TYPE")),
                    cursor.getString(cursor.getColumnIndex("KEY_WORD")),
                    cursor.getInt(cursor.getColumnIndex("FILE_SIZE_CONTORL")) == 1,
                    cursor.getInt(cursor.getColumnIndex("MIN_FILE_SIZE")),
                    cursor.getInt(cursor.getColumnIndex("MAX_FILE_SIZE")),
                    cursor.getInt(cursor.getColumnIndex("TIME_CONTORL")) == 1,
                    cursor.getString(cursor.getColumnIndex("START_TIME")),
                    cursor.getString(cursor.getColumnIndex("END_TIME"))));
        }
        cursor.close();
        return list;
    }
}
