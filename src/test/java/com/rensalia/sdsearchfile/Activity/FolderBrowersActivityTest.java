/*
 * Robolectric tests that run saved searches from the main screen and browse their results. The
 * storage permission gates a search, and a search lists only its matching files. The browser opens
 * folders, keeps a breadcrumb trail, opens files through a content URI, and offers share, delete,
 * open-with and details in a row menu. makeFiles builds the same small tree on external storage
 * before each test. Row names are read from adapters, so rows scrolled out of view still count.
 */
package com.rensalia.sdsearchfile.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rensalia.sdsearchfile.Bean.SQL.SearchBean;
import com.rensalia.sdsearchfile.Bean.SQL.SearchBeanSqlUtil;
import com.rensalia.sdsearchfile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.rensalia.sdsearchfile.ScreenHelper.resetFileProvider;
import static com.rensalia.sdsearchfile.ScreenHelper.clickInDialog;
import static com.rensalia.sdsearchfile.ScreenHelper.idle;
import static com.rensalia.sdsearchfile.ScreenHelper.latestDialog;
import static com.rensalia.sdsearchfile.ScreenHelper.layout;
import static com.rensalia.sdsearchfile.ScreenHelper.findText;
import static com.rensalia.sdsearchfile.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FolderBrowersActivityTest {
    /**
     * The order here is the order the permission result arrays in answerPermission follow.
     */
    private static final String[] SD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private File root;

    /** External storage: Pics/{a.png, .h.png, Sub/b.JPG}, Docs/{report.pdf, Old/old.txt}, song.mp3, data.bin. */
    @Before
    public void makeFiles() throws Exception {
        resetFileProvider();
        root = Environment.getExternalStorageDirectory();
        for (String path : new String[]{"Pics/a.png", "Pics/.h.png", "Pics/Sub/b.JPG", "Docs/report.pdf", "Docs/Old/old.txt", "song.mp3", "data.bin"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Each file's content is its own path, so no file is empty.
            out.write(path.getBytes());
            out.close();
        }
    }

    @Test
    public void runningASearchListsExactlyItsMatches() throws Exception {
        MainActivity main = MainActivityTest.startMain(3).get();
        tapTile(main, "全部图片");
        clickInDialog("确定");
        // With the permission denied, no search may start.
        answerPermission(main, PackageManager.PERMISSION_DENIED);
        // The sleep and idle give any background work time to run before the test checks that
        // nothing was started.
        Thread.sleep(200);
        idle();
        assertNull("no search without the permission", shadowOf(main).getNextStartedActivity());

        tapTile(main, "全部图片");
        clickInDialog("确定");
        // Also granted on the shadow application, so later permission checks see it as held.
        shadowOf(app).grantPermissions(SD);
        answerPermission(main, PackageManager.PERMISSION_GRANTED);
        FolderBrowersActivity browser = results(main);
        // 全部图片 is expected to find a.png and the upper-case b.JPG in a subfolder, but not the
        // hidden .h.png.
        assertEquals(Arrays.asList("a.png", "b.JPG"), sorted(rows(browser)));
        assertEquals(View.GONE, browser.findViewById(R.id.id_empty).getVisibility());

        // Word文档 matches none of the files, so the empty view shows.
        browser = runSearch(main, "Word文档");
        assertEquals(View.VISIBLE, browser.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void browsingOpensFoldersFilesAndTheRowMenu() throws Exception {
        shadowOf(app).grantPermissions(SD);
        // Adds a fourth search, shown as 全部文件, whose type field holds Uknow.
        SearchBeanSqlUtil.getInstance().add(new SearchBean(null, "all", "全部文件", "", "Uknow", "", 0, 0, "", false, 0, 0, false, "", ""));
        MainActivity main = MainActivityTest.startMain(4).get();
        FolderBrowersActivity browser = runSearch(main, "全部文件");
        List<String> rows = rows(browser);
        assertEquals(Arrays.asList("Docs", "Old", "Pics", "Sub"), sorted(rows.subList(0, 4)));  // folders first
        // The files listed after the folders leave out data.bin and the hidden .h.png.
        assertEquals(Arrays.asList("a.png", "b.JPG", "old.txt", "report.pdf", "song.mp3"), sorted(rows.subList(4, rows.size())));

        clickRow(browser, "Docs");
        assertEquals(Arrays.asList("Old", "report.pdf"), sorted(rows(browser)));  // its own entries only
        // Creates an empty folder mid-test so opening it can show the empty view.
        assertTrue(new File(root, "Docs/Old/Empty").mkdir());
        clickRow(browser, "Old");
        assertEquals(Arrays.asList("Empty", "old.txt"), sorted(rows(browser)));
        clickRow(browser, "Empty");
        assertEquals(Arrays.asList(), rows(browser));
        assertEquals(View.VISIBLE, browser.findViewById(R.id.id_empty).getVisibility());
        AdapterView<?> crumbs = browser.findViewById(R.id.id_hor_listview);
        // The breadcrumb lists the opened folders from the top down. Tapping its first entry
        // returns to Docs and trims the trail to that one entry.
        assertEquals(Arrays.asList("Docs", "Old", "Empty"), names(crumbs));
        crumbs.getChildAt(0).performClick();
        layout(browser);
        assertEquals(Arrays.asList("Docs"), names(crumbs));
        assertEquals(Arrays.asList("Old", "report.pdf"), sorted(rows(browser)));

        File pdf = new File(root, "Docs/report.pdf");
        // The expected URI maps the external-storage path through the app's FileProvider under the
        // external segment.
        Uri uri = Uri.parse("content://com.rensalia.sdsearchfile.fileprovider/external/Docs/report.pdf");
        clickRow(browser, "report.pdf");
        // The open request is read from the application, not from the browser activity.
        assertViewIntent(shadowOf(app).getNextStartedActivity(), uri);

        rowMenu(browser, "report.pdf", 0);  // share
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        rowMenu(browser, "report.pdf", 2);  // open with
        assertViewIntent(shadowOf(app).getNextStartedActivity(), uri);

        rowMenu(browser, "report.pdf", 3);  // details
        String details = ((TextView) latestDialog().findViewById(R.id.id_content)).getText().toString();
        // Details start with the name, followed by the size, and include the absolute path.
        assertTrue(details, details.startsWith("名称：report.pdf\n大小：") && details.contains("路径：" + pdf.getAbsolutePath()));
        clickInDialog("返回");

        rowMenu(browser, "report.pdf", 1);  // delete
        clickInDialog("确定");
        layout(browser);
        // Delete removes the file from disk and from the listing, leaving only the Old folder.
        assertFalse(pdf.exists());
        assertEquals(Arrays.asList("Old"), rows(browser));
    }

    /**
     * Both ways of opening must send the PDF MIME type and set the read-grant flag, so the
     * receiving app can read the content URI.
     */
    private static void assertViewIntent(Intent intent, Uri uri) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getData());
        assertEquals("application/pdf", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Android's permission screen was asked for: answer it as the system does. */
    private static void answerPermission(MainActivity main, int result) {
        Intent request = shadowOf(main).getNextStartedActivity();
        // The request shows up as a started activity with this action. The reply carries the
        // permission names and one result per name.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", SD)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
        idle();
    }

    private static void tapTile(MainActivity main, String name) {
        child((ViewGroup) main.findViewById(R.id.id_gridview), name).performClick();
        idle();
    }

    /** Tap a tile, confirm; the storage permission is already granted. */
    private static FolderBrowersActivity runSearch(MainActivity main, String tile) throws Exception {
        tapTile(main, tile);
        clickInDialog("确定");
        return results(main);
    }

    private static FolderBrowersActivity results(MainActivity main) throws Exception {
        // The results screen may be started from background work, so the test waits until some
        // activity has been started.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FolderBrowersActivity.class.getName(), intent.getComponent().getClassName());
        FolderBrowersActivity browser = Robolectric.buildActivity(FolderBrowersActivity.class, intent).setup().get();
        layout(browser);
        return browser;
    }

    /** The names an adapter view shows (result rows, breadcrumb). */
    private static List<String> names(AdapterView<?> view) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Views are built straight from the adapter, one per item, whether or not the list has
            // laid them out.
            names.add(((TextView) view.getAdapter().getView(i, null, view).findViewById(R.id.id_name)).getText().toString());
        }
        return names;
    }

    private static List<String> rows(FolderBrowersActivity browser) {
        return names((AdapterView<?>) browser.findViewById(R.id.id_listview));
    }

    /**
     * Returns the first direct child whose subtree shows the text, and fails the test when none
     * does.
     */
    private static View child(ViewGroup parent, String name) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (findText(parent.getChildAt(i), name) != null) {
                return parent.getChildAt(i);
            }
        }
        throw new AssertionError("no " + name);
    }

    private static void clickRow(FolderBrowersActivity browser, String name) {
        child((ViewGroup) browser.findViewById(R.id.id_listview), name).performClick();
        layout(browser);
    }

    private static void rowMenu(FolderBrowersActivity browser, String name, int item) {
        child((ViewGroup) browser.findViewById(R.id.id_listview), name).findViewById(R.id.id_more).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    /**
     * Sorting ignores case so b.JPG falls between a.png and old.txt, and the listing order does
     * not affect the checks.
     */
    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy, String.CASE_INSENSITIVE_ORDER);
        return copy;
    }
}
