/*
 * Opens the app's SQLite file sdsearchfile.db at schema version 1 and creates two tables: saved
 * search configurations and file history. Callers reach it through getDB, which lazily builds one
 * shared helper bound to MyApp's context and hands back a writable handle.
 */
package com.rensalia.sdsearchfile.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rensalia.sdsearchfile.AD.MyApp;

//本地数据库：搜索配置表、文件历史表
public class DBHelper extends SQLiteOpenHelper {
    public static final String SEARCH_TABLE = "SEARCH_BEAN";
    public static final String HISTORY_TABLE = "HISTORY_BEAN";
    private static DBHelper mDBHelper;
    private Context mContext;

    private DBHelper(Context context) {
        super(context, "sdsearchfile.db", null, 1);
        mContext = context;
    }

    public static synchronized SQLiteDatabase getDB() {
        // Rebuilds the helper whenever MyApp returns a different context object than the one the
        // helper was built with.
        if (mDBHelper == null || mDBHelper.mContext != MyApp.getContext()) {
            mDBHelper = new DBHelper(MyApp.getContext());
        }
        return mDBHelper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SEARCH_ID is UNIQUE, which SearchBeanSqlUtil.add relies on to update by key; the two
        // CONTORL flags are kept as INTEGER 1 or 0.
        db.execSQL("CREATE TABLE " + SEARCH_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, SEARCH_ID TEXT UNIQUE,"
                + " SEARCH_NAME TEXT, IMG_PATH TEXT, FILE_TYPE_STR TEXT, FOLDER_TYPE INTEGER,"
                + " SEARCH_TYPE INTEGER, KEY_WORD TEXT, FILE_SIZE_CONTORL INTEGER, MIN_FILE_SIZE INTEGER,"
                + " MAX_FILE_SIZE INTEGER, TIME_CONTORL INTEGER, START_TIME TEXT, END_TIME TEXT)");
        // PATH is the primary key, so there is one history row per file path.
        db.execSQL("CREATE TABLE " + HISTORY_TABLE + " (PATH TEXT PRIMARY KEY, NAME TEXT, SIZE TEXT, FILE_TYPE TEXT)");
    }

    /**
     * Version stays 1 and this body is empty, so a schema change in onCreate does not reach
     * databases that already exist.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
