/*
 * Robolectric tests for MainActivity00, which needs both storage permissions before it scans
 * external storage, starts the file-share server and builds one pager page and tab for each
 * FileType after the first. The first test grants the permissions before launch and checks the
 * loading dialog, the server socket, the tab titles and the per-type totals after a tab click. The
 * second test launches without permission, answers a denial, then grants on a fresh activity and
 * waits for the same load. The helpers `request` and `loaded` are shared by both tests, and
 * `loaded` also returns the pager for later checks.
 */
package com.rensalia.sdsearchfile.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.koushikdutta.async.AsyncServer;
import com.rensalia.sdsearchfile.FileSDK.FileType;
import com.rensalia.sdsearchfile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.rensalia.sdsearchfile.ScreenHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivity00Test {
    /**
     * Both storage permissions, in the order the activity is expected to request them; `request`
     * compares the requested list against this array in this order.
     */
    private static final String[] SD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The activity starts the shared default AsyncServer, so it is stopped after every test to
     * keep one test's server from carrying into the next.
     */
    @After
    public void stopServer() {
        AsyncServer.getDefault().stop();
    }

    @Test
    public void withPermissionLoadsAllFilesStartsServerAndShowsOneTabAType() throws Exception {
        // Two matching files in different places: a PNG in a subfolder and a PDF with an
        // upper-case extension at the storage root, so each type total should read 1.
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Pics").mkdirs();
        new FileOutputStream(new File(root, "Pics/a.png")).close();
        new FileOutputStream(new File(root, "b.PDF")).close();
        // The grant must come before setupActivity so that the permission check in
        // onCreate/onResume already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SD);

        MainActivity00 activity = Robolectric.setupActivity(MainActivity00.class);
        assertFalse(activity.isFinishing());
        ViewPager pager = loaded(activity);
        boolean loadingShown = false;
        // The loading dialog has been dismissed by now, so any shown dialog is searched for its
        // text instead of only the latest one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            loadingShown |= findText(d.getWindow().getDecorView(), "文件加载中，请稍候……") != null;
        }
        assertTrue(loadingShown);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // This connection throws if nothing listens on the share port, which proves the server was
        // started.
        new Socket("127.0.0.1", 54321).close();

        // The tab strip's first child holds the tabs; tab i-1 must carry the name of FileType i,
        // because the first FileType gets no tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.id_tb_line)).getChildAt(0);
        assertEquals(FileType.values().length - 1, tabs.getChildCount());
        for (int i = 1; i < FileType.values().length; i++) {
            assertEquals(FileType.values()[i].getName(), ((TextView) tabs.getChildAt(i - 1)).getText().toString());
        }
        // A layout pass is needed before the pager's page views and their texts can be found.
        layout(activity);
        assertNotNull(findText(pager, "图片总数：1"));
        // Tab index is the ordinal minus one for the same skipped first type; for PDF, ordinal n
        // gives tab n-1.
        tabs.getChildAt(FileType.PDF.ordinal() - 1).performClick();
        layout(activity);
        assertNotNull(findText(pager, "PDF总数：1"));
    }

    @Test
    public void withoutPermissionShowsEmptyAndRequestLoadsOnlyAfterGrant() throws Exception {
        MainActivity00 denied = Robolectric.setupActivity(MainActivity00.class);
        assertEquals(View.VISIBLE, denied.findViewById(R.id.id_empty).getVisibility());
        // Passes the request code the activity itself used so its result handler accepts the
        // answer.
        denied.onRequestPermissionsResult(request(denied), SD, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("缺少必要权限", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, denied.findViewById(R.id.id_empty).getVisibility());
        assertNull(((ViewPager) denied.findViewById(R.id.id_view_pager)).getAdapter());

        // Android takes one request per activity until its own dispatch answers it: the grant is given on a new screen
        MainActivity00 activity = Robolectric.setupActivity(MainActivity00.class);
        // The code is taken before the grant so the request goes out while permission is still
        // missing, as on a real device.
        int code = request(activity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SD);
        activity.onRequestPermissionsResult(code, SD, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        loaded(activity);
    }

    /** Taps bt_request_sd; answers the code of the storage permission request it made. */
    private static int request(MainActivity00 activity) {
        activity.findViewById(R.id.bt_request_sd).performClick();
        // Runs the posted work so the permission request is actually issued before the shadow is
        // read.
        idle();
        assertEquals(Arrays.asList(SD), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        return shadowOf(activity).getLastRequestedPermission().requestCode;
    }

    /** Waits for the pager of one page a FileType but Uknow, with the empty view gone. */
    private static ViewPager loaded(MainActivity00 activity) throws Exception {
        final ViewPager pager = activity.findViewById(R.id.id_view_pager);
        // Loading runs off the main thread, so poll until the adapter has been set instead of
        // checking once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
        // One page per FileType except the first, e.g. seven types give six pages.
        assertEquals(FileType.values().length - 1, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.id_empty).getVisibility());
        return pager;
    }
}
