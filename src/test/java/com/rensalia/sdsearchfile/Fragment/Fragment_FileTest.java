/*
 * Exercises MainActivity00's image tab under Robolectric, end to end: openImages writes four files
 * to the card, grants storage permission and starts the activity, and images() waits until the
 * tab's background load shows its count before returning the list. Tests then act through real
 * views (search box, the row's bottom menu, confirm and detail dialogs, the icon) and check the
 * disk, started intents, toasts, the clipboard and the HTTP share server on port 54321.
 * mController and mActivity are shared between helpers, so openImages must run before images().
 * FileProvider's cached roots are cleared before each test and the default AsyncServer is stopped
 * after each.
 */
package com.rensalia.sdsearchfile.Fragment;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.koushikdutta.async.AsyncServer;
import com.rensalia.sdsearchfile.Activity.MainActivity00;
import com.rensalia.sdsearchfile.R;
import com.rensalia.sdsearchfile.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.rensalia.sdsearchfile.ScreenHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Fragment_FileTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final File mRoot = Environment.getExternalStorageDirectory();
    private ActivityController<MainActivity00> mController;
    private MainActivity00 mActivity;

    /**
     * Each test gets fresh storage folders, but FileProvider would keep the roots cached by an
     * earlier test, so content URIs would point at stale paths without this reset.
     */
    @Before
    public void forgetOldStorage() throws Exception {
        resetFileProvider();
    }

    /**
     * Runs after every test, whether or not the test started a server.
     */
    @After
    public void stopServer() {
        AsyncServer.getDefault().stop();
    }

    @Test
    public void listsFilesOfItsTypeFiltersByNameAndDeletes() throws Exception {
        RecyclerView list = openImages();
        // Only three of the four files written by openImages count as images; doc.pdf is left out.
        assertEquals(3, list.getChildCount());
        ((EditText) ((View) list.getParent()).findViewById(R.id.id_search_view)).setText("ALPHA");
        // A new layout pass is needed so the RecyclerView binds rows for the filtered data before
        // they are counted.
        layout(mActivity);
        assertNotNull(findText(mActivity.getWindow().getDecorView(), "图片总数：2"));
        // The filter ignores case: "ALPHA" matches Alpha.png and alphabet.gif but not beta.jpg, so
        // three rows become two.
        assertEquals(2, list.getChildCount());
        assertNotNull(findText(list, "alphabet.gif"));
        assertNull(findText(list, "beta.jpg"));

        // The click goes to the row found by itemOf, not its label, and opens the bottom menu that
        // clickMenu then uses.
        itemOf(list, "alphabet.gif").performClick();
        clickMenu("删除文件");
        clickInDialog("确定");
        layout(mActivity);
        assertFalse(new File(mRoot, "alphabet.gif").exists());
        // After deletion the filter is still "ALPHA", so the only row left is Alpha.png.
        assertEquals(1, list.getChildCount());
        assertNotNull(findText(list, "Alpha.png"));
    }

    @Test
    public void menuOpensTheFileShowsDetailsAndIconShowsBigImage() throws Exception {
        openImages();
        mController.recreate();  // rotation: the system rebuilds the tabs through their empty constructor
        // recreate() replaced the activity, so images() re-reads it from the controller and finds
        // the rebuilt list.
        View row = itemOf(images(), "beta.jpg");
        row.performClick();
        clickMenu("打开文件");
        Intent open = shadowOf(mApp).getNextStartedActivity();
        // The data is a FileProvider content URI whose path starts with the root name "external"
        // rather than the absolute path, and the type image/jpeg follows from the .jpg name.
        assertEquals(Intent.ACTION_VIEW + " content://com.rensalia.sdsearchfile.fileprovider/external/beta.jpg image/jpeg",
                open.getAction() + " " + open.getData() + " " + open.getType());

        // The menu dialog closed after the previous choice, so the row is clicked again to reopen
        // it.
        row.performClick();
        clickMenu("文件详情");
        assertTrue(((TextView) latestDialog().findViewById(R.id.id_content)).getText().toString().contains("路径：" + new File(mRoot, "beta.jpg").getAbsolutePath()));

        // The icon has its own listener, separate from the row's menu, and shows the image full
        // size.
        row.findViewById(R.id.id_icon).performClick();
        // Lets the main looper show the image dialog before its content is checked.
        idle();
        assertTrue(((ViewGroup) latestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof PhotoView);
    }

    @Test
    public void sharesOverWifiOnlyWithAWorkingLinkAndQrCode() throws Exception {
        RecyclerView list = openImages();
        View row = itemOf(list, "beta.jpg");
        row.performClick();
        clickMenu("分享文件");
        // With no active Wi-Fi network the share is refused and only a toast appears.
        assertEquals("请先打开Wi-Fi再分享", ShadowToast.getTextOfLatestToast());

        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) mApp.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        row.performClick();
        clickMenu("分享文件");
        // For a plain name the path goes into the link unescaped, after realpath=.
        String url = "http://127.0.0.1:54321/files/download?realpath=" + new File(mRoot, "beta.jpg").getAbsolutePath();
        final View dialog = latestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "beta.jpg"));
        assertNotNull(findText(dialog, url));
        final ImageView code = dialog.findViewById(R.id.id_zxing_code);
        // The QR image is filled in later, so each round lays the dialog out again and idles until
        // the ImageView has a drawable.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(dialog);
                return code.getDrawable() != null;
            }
        });
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Decodes the QR bitmap with ZXing's reader and expects exactly the link shown in the
        // dialog.
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
        // The server sends the file's bytes, 1, 2 and 3 as written by openImages.
        assertArrayEquals(new byte[]{1, 2, 3}, ByteStreams.toByteArray(new URL(url).openStream()));

        dialog.findViewById(R.id.id_copy).performClick();
        assertEquals(url, ((ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        // a name with a space, &, # and Chinese is escaped in the link; the app's own files are not served
        File odd = new File(mRoot, "a b&c#图.jpg");
        FileOutputStream out = new FileOutputStream(odd);
        out.write(new byte[]{4, 5});
        out.close();
        // Calls shareFile directly, without the menu, to test the escaping of an unusual name.
        LayoutDialogUtil.getInstance().shareFile(mActivity, odd.getName(), odd.getAbsolutePath());
        // Only the name is escaped: the space becomes %20, & becomes %26, # becomes %23, and the
        // Chinese character becomes its percent-encoded UTF-8 bytes. The directory part stays raw.
        url = "http://127.0.0.1:54321/files/download?realpath=" + mRoot.getAbsolutePath() + "/a%20b%26c%23%E5%9B%BE.jpg";
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), url));
        assertArrayEquals(new byte[]{4, 5}, ByteStreams.toByteArray(new URL(url).openStream()));
        latestDialog().dismiss();
        File empty = new File(mRoot, "empty.txt");
        new FileOutputStream(empty).close();
        URLConnection download = new URL("http://127.0.0.1:54321/files/download?realpath=" + empty.getAbsolutePath()).openConnection();
        // A zero-length file must end the response; the five-second read timeout makes a hanging
        // response fail the test instead of blocking it.
        download.setReadTimeout(5000);
        assertEquals(0, ByteStreams.toByteArray(download.getInputStream()).length);
        File own = new File(mApp.getFilesDir(), "own.txt");
        out = new FileOutputStream(own);
        out.write(6);
        out.close();
        try {
            // HttpURLConnection throws FileNotFoundException on a 404 or 410 status, so a file in
            // the app's private files folder must be refused with one of those statuses.
            new URL("http://127.0.0.1:54321/files/download?realpath=" + own.getAbsolutePath()).openStream();
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    /** MainActivity00 with storage permission and three images (and a PDF) on the card; answers the image tab's list. */
    private RecyclerView openImages() throws Exception {
        // Each file gets the same three bytes; later download checks compare against them.
        for (String name : Arrays.asList("Alpha.png", "beta.jpg", "alphabet.gif", "doc.pdf")) {
            FileOutputStream out = new FileOutputStream(new File(mRoot, name));
            out.write(new byte[]{1, 2, 3});
            out.close();
        }
        // Permissions are granted before the activity is built, so its first start already sees
        // them.
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mController = Robolectric.buildActivity(MainActivity00.class).setup();
        return images();
    }

    /** The image tab's list once MainActivity00 has loaded the files. */
    private RecyclerView images() throws Exception {
        // Re-reads the activity each call, so after recreate() mActivity points at the new
        // instance.
        mActivity = mController.get();
        final ViewPager pager = mActivity.findViewById(R.id.id_view_pager);
        // Files load in the background and results are posted to the main looper; waitFor idles
        // and lays out until the count label "图片总数：3" shows, or fails after about 10 s.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(mActivity);
                return findText(pager, "图片总数：3") != null;
            }
        });
        layout(mActivity);
        // The list sits under the same parent as the count label, which is how this tab's list is
        // told apart from the other pages in the pager.
        return ((View) findText(pager, "图片总数：3").getParent()).findViewById(R.id.recyclerView);
    }

    /**
     * Climbs from the view showing name to the direct child of list, which is the row. It throws
     * NullPointerException if no view shows the name.
     */
    private static View itemOf(RecyclerView list, String name) {
        View view = findText(list, name);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks an entry of LayoutDialogUtil.buttomMenuDialog (the listener sits on the entry, not on its text). */
    private static void clickMenu(String name) {
        // Idles first so the dialog opened by the preceding click is showing and is the latest
        // one.
        idle();
        View root = latestDialog().getWindow().getDecorView();
        // The menu's entries only exist after a layout pass of the dialog's window.
        layout(root);
        ((View) findText(root, name).getParent()).performClick();
        // Lets the chosen action's posted work, such as the next dialog, run before the caller
        // checks it.
        idle();
    }
}
