/*
 * Robolectric test for the file history screen. Rows are inserted straight into the history table
 * and the screen is expected to list them. A row's delete button asks before removing both the
 * file and its row. 清空 clears the table and switches the screen to its empty view.
 */
package com.rensalia.sdsearchfile.Activity;

import android.content.ContentValues;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rensalia.sdsearchfile.Bean.SQL.DBHelper;
import com.rensalia.sdsearchfile.Bean.SQL.HistoryBeanSqlUtil;
import com.rensalia.sdsearchfile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.rensalia.sdsearchfile.ScreenHelper.clickInDialog;
import static com.rensalia.sdsearchfile.ScreenHelper.clickText;
import static com.rensalia.sdsearchfile.ScreenHelper.findText;
import static com.rensalia.sdsearchfile.ScreenHelper.layout;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FileHistoryActivityTest {

    /** Nothing in the app stores history: the test writes the rows itself. */
    private static File addHistory(String name, String fileType) throws Exception {
        // Each entry points at a real empty file in the app's files directory, so the test can
        // check that deleting a row also deletes the file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        file.createNewFile();
        ContentValues values = new ContentValues();
        values.put("PATH", file.getAbsolutePath());
        values.put("NAME", name);
        // SIZE is stored as display text, not as a number.
        values.put("SIZE", "1KB");
        values.put("FILE_TYPE", fileType);
        DBHelper.getDB().insert(DBHelper.HISTORY_TABLE, null, values);
        return file;
    }

    private static String row(ListView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.id_name)).getText().toString();
    }

    @Test
    public void listsHistoryDeletesOneAfterConfirmClearsAllThenShowsEmpty() throws Exception {
        File a = addHistory("a.txt", "Txt");
        // A row with a null FILE_TYPE must still be listed.
        File b = addHistory("b.pdf", null);
        FileHistoryActivity activity = Robolectric.buildActivity(FileHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.id_listview);
        View root = activity.getWindow().getDecorView();
        layout(activity);
        assertEquals(2, list.getChildCount());
        // Labels carry a zero-based index prefix: 0:a.txt then 1:b.pdf. After a.txt is deleted,
        // b.pdf becomes 0:b.pdf.
        assertEquals("0:a.txt", row(list, 0));
        assertEquals("1:b.pdf", row(list, 1));
        assertEquals(View.GONE, activity.findViewById(R.id.id_empty).getVisibility());

        list.getChildAt(0).findViewById(R.id.id_del).performClick();
        // 返回 cancels, so the file must still exist.
        clickInDialog("返回");
        assertTrue(a.exists());
        list.getChildAt(0).findViewById(R.id.id_del).performClick();
        clickInDialog("确定");
        // Lays out again so the list's children match the changed data before they are counted.
        layout(activity);
        assertFalse(a.exists());
        assertEquals(1, list.getChildCount());
        assertEquals("0:b.pdf", row(list, 0));
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchAll().size());

        // Clearing empties the table, shows the empty view, and hides both the list and the 清空
        // button itself.
        clickText(root, "清空");
        clickInDialog("确定");
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, findText(root, "清空").getVisibility());
    }
}
