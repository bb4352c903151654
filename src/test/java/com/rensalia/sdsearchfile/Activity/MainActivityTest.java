/*
 * Robolectric tests for MainActivity, the launcher grid of saved searches kept in
 * SearchBeanSqlUtil. On a first start the activity reads three demo searches in the background and
 * shows them. The tests cover the trial/VIP gate on adding a search, deleting one tile and
 * clearing all, a local backup to a JSON file with its restore, and a restore from a file that is
 * not a backup. Package-level helpers `startMain`, `tileName` and `choose` drive the screen
 * through its dialogs and are static so other tests in this package can call them.
 */
package com.rensalia.sdsearchfile.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.rensalia.sdsearchfile.Bean.SQL.SearchBeanSqlUtil;
import com.rensalia.sdsearchfile.R;
import com.rensalia.sdsearchfile.Util.DataUtil;
import com.rensalia.sdsearchfile.wxapi.YYPaySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.rensalia.sdsearchfile.ScreenHelper.backgroundIdle;
import static com.rensalia.sdsearchfile.ScreenHelper.clickInDialog;
import static com.rensalia.sdsearchfile.ScreenHelper.idle;
import static com.rensalia.sdsearchfile.ScreenHelper.latestDialog;
import static com.rensalia.sdsearchfile.ScreenHelper.layout;
import static com.rensalia.sdsearchfile.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Defaults to the three demo searches expected on a clean first run.
     */
    static ActivityController<MainActivity> startMain() throws Exception {
        return startMain(3);
    }

    /**
     * Starts the launcher screen on a first run and waits for the searches (res/raw/demo and any stored) in the grid:
     * onResume may already show them, so wait until the demo thread has also posted its own showListView().
     */
    static ActivityController<MainActivity> startMain(final int tiles) throws Exception {
        // setup() runs create, start and resume, and onResume may already fill the grid before the
        // background demo read ends.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final GridView grid = main.get().findViewById(R.id.id_gridview);
        // The first-run flag is cleared and the background looper drained only after the demo rows
        // are stored, so waiting on both avoids counting the grid too early.
        waitFor(() -> !DataUtil.getFisrtData(main.get()) && backgroundIdle());
        // Runs the showListView() the demo thread posted to the main looper.
        idle();
        assertEquals(tiles, grid.getAdapter().getCount());
        // Lays out the grid so getChildAt returns tile views for `tileName`.
        layout(main.get());
        return main;
    }

    static String tileName(GridView grid, int i) {
        // Valid only after a layout pass; before it the grid has no children and getChildAt
        // returns null.
        return ((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Clicks the item showing text in the latest list dialog (popups, bottom menus, pickers of the stand-ins). */
    static void choose(String text) {
        // Only the newest AlertDialog is searched, so each `choose` must follow the click that
        // opened that dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Matches an item's toString exactly, so the text must equal the shown label.
            if (text.equals(items.getItem(i).toString())) {
                shadowOf(dialog).clickOnItem(i);
                idle();
                return;
            }
        }
        // Reached only when no item matches, so a missing label fails the test with its text.
        fail("no item " + text);
    }

    /**
     * Opens the overflow menu and picks one entry from it.
     */
    private static void more(MainActivity activity, String item) {
        activity.findViewById(R.id.bt_more).performClick();
        idle();
        choose(item);
    }

    @Test
    public void firstStartShowsTheDemoSearches() throws Exception {
        MainActivity activity = startMain().get();
        GridView grid = activity.findViewById(R.id.id_gridview);
        assertEquals("全部图片", tileName(grid, 0));
        assertEquals("大视频", tileName(grid, 2));
        assertEquals(3, SearchBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(View.GONE, activity.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void pastTheTrialOnlyAVipGetsTheForm() throws Exception {
        MainActivity activity = startMain().get();
        // Sets the first-use time 2881 minutes back (2881 × 60 × 1000 ms, one minute past 48
        // hours), which the test expects to lie beyond the trial.
        DataUtil.setFisrtTime(activity, System.currentTimeMillis() - 2881L * 60 * 1000);
        activity.findViewById(R.id.bt_add).performClick();
        idle();
        // No screen is started while the gate applies; a dialog is shown in its place.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("试用期已结束，请先开通会员再使用哦！",
                ((TextView) latestDialog().findViewById(R.id.id_content)).getText().toString());

        // With the VIP flag set the same click starts AddSearchActivity, and no idle() is needed
        // because the start is recorded at once.
        YYPaySDK.setVip(activity, true);
        activity.findViewById(R.id.bt_add).performClick();
        assertEquals(AddSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteOneThenClearAll() throws Exception {
        MainActivity activity = startMain().get();
        GridView grid = activity.findViewById(R.id.id_gridview);
        // Long-pressing the first tile opens its list dialog, then the delete item asks for a
        // confirmation.
        grid.getChildAt(0).performLongClick();
        idle();
        choose("删除该项");
        clickInDialog("确定删除");
        layout(activity);
        assertEquals(2, grid.getChildCount());
        assertEquals("Word文档", tileName(grid, 0));
        // The first demo search carries ID 1001, so it must be gone from the table as well as from
        // the grid.
        assertNull(SearchBeanSqlUtil.getInstance().searchByID("1001"));
        assertEquals(2, SearchBeanSqlUtil.getInstance().searchAll().size());

        more(activity, "清空配置");
        clickInDialog("确定删除");
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(0, SearchBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());

        // the demo is read on the first start only
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        // Gives any background work the new activity might start time to post before checking that
        // the grid stays empty.
        Thread.sleep(200);
        idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void backupThenRestoreBringsTheSearchesBack() throws Exception {
        MainActivity activity = startMain().get();
        final GridView grid = activity.findViewById(R.id.id_gridview);
        File folder = new File(Environment.getExternalStorageDirectory(), "备份");
        // mkdirs returns true only if the folder did not exist yet, so the backup folder starts
        // empty and holds just the new file.
        assertTrue(folder.mkdirs());
        more(activity, "备份数据(本地)");
        choose("备份");
        // The picker chooses the folder and its positive button writes the backup there.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // Name is a fixed prefix, digits and the .sdsearch extension.
        assertTrue(saved[0].getName(), saved[0].getName().matches("文件高级搜索\\d+\\.sdsearch"));
        // The backup is a JSON array with one object per search, keeping their order and the
        // searchName field.
        JsonArray json = JsonParser.parseString(MainActivity.readFileToString(saved[0])).getAsJsonArray();
        assertEquals(3, json.size());
        assertEquals("大视频", json.get(2).getAsJsonObject().get("searchName").getAsString());
        try {
            // Writing to /dev/full fails, so saveStringToFile must raise an IOException on a
            // failed write.
            MainActivity.saveStringToFile("[]", new File("/dev/full"));  // a full disk is no backup
            fail();
        } catch (IOException expected) {
        }

        // Empties the table so that only the restore can bring the three searches back.
        SearchBeanSqlUtil.getInstance().delAll();
        // The restore swaps in a new adapter, so the old one is kept to tell when it has been
        // replaced.
        final ListAdapter before = grid.getAdapter();
        more(activity, "恢复数据(本地)");
        choose("备份");
        // Picks the backup folder, then the file inside it.
        choose(saved[0].getName());
        waitFor(() -> grid.getAdapter() != before && grid.getAdapter().getCount() == 3);
        assertEquals("数据恢复成功", ShadowToast.getTextOfLatestToast());
        // Field values survive the round trip, e.g. search 1003 keeps a minimum size of 100.
        assertEquals(100, SearchBeanSqlUtil.getInstance().searchByID("1003").getMinFileSize());
        layout(activity);
        assertEquals("大视频", tileName(grid, 2));
    }

    @Test
    public void restoreOfAFileThatIsNotSuchJsonFails() throws Exception {
        MainActivity activity = startMain().get();
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "notes.sdsearch"))) {
            out.write("these are not saved searches".getBytes());
        }
        more(activity, "恢复数据(本地)");
        // The file sits at the storage root, so it is picked directly without entering a folder
        // first.
        choose("notes.sdsearch");
        // Parsing runs off the main thread, so poll for the failure toast.
        waitFor(() -> "数据恢复失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed restore leaves the three stored searches untouched.
        assertEquals(3, SearchBeanSqlUtil.getInstance().searchAll().size());
    }
}
