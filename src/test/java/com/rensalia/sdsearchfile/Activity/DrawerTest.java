/*
 * Robolectric tests for the main screen's side drawer. They cover opening it, the feedback mail,
 * share, the update check, the policy pages and the share-list dialogs. They also cover sign-in,
 * VIP, log-out and delete-account round trips, the exit confirmation, and the long press that
 * opens debug screens in debug builds. A page started from the drawer is built from its captured
 * intent and its button is clicked. Main is then paused and resumed, so the drawer's user labels
 * reflect the new session.
 */
package com.rensalia.sdsearchfile.Activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensalia.sdsearchfile.AD.MyApp;
import com.rensalia.sdsearchfile.R;
import com.rensalia.sdsearchfile.Util.DebugUtli;
import com.rensalia.sdsearchfile.wxapi.AboutUsActivity;
import com.rensalia.sdsearchfile.wxapi.DelUserActivity;
import com.rensalia.sdsearchfile.wxapi.LoginActivity;
import com.rensalia.sdsearchfile.wxapi.PayVIPActivity;
import com.rensalia.sdsearchfile.wxapi.PhoneUtil;
import com.rensalia.sdsearchfile.wxapi.YYPaySDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.rensalia.sdsearchfile.ScreenHelper.clickInDialog;
import static com.rensalia.sdsearchfile.ScreenHelper.idle;
import static com.rensalia.sdsearchfile.ScreenHelper.latestDialog;
import static com.rensalia.sdsearchfile.ScreenHelper.layout;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Set by start(). click's callers, runAndClick and text() all depend on it, so each test calls
     * start() first.
     */
    private ActivityController<MainActivity> mMain;

    private MainActivity start() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        return mMain.get();
    }

    /**
     * Returns the next started intent. It is null when the click started nothing, as with the
     * update check, which only shows a toast.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs a started stand-in page (sign-in, billing, delete account), clicks its button and goes back to the drawer. */
    private void runAndClick(Intent intent, Class<? extends Activity> cls, int button, boolean confirm) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(cls, intent).setup().get().findViewById(button).performClick();
        idle();
        if (confirm) {
            // Deleting the account asks again in a dialog; confirm=true presses 确定 there.
            clickInDialog("确定");
        }
        // Pausing and resuming main mirrors coming back from the page, after which the labels read
        // next must show the new state.
        mMain.pause().resume();
        idle();
    }

    private String text(int id) {
        return ((TextView) mMain.get().findViewById(id)).getText().toString();
    }

    @Test
    public void drawerOpensMailShareUpdatePagesAndShareLists() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.id_drawlayout);
        layout(activity);
        activity.findViewById(R.id.bt_left).performClick();
        // The drawer slides open, so up to 50 rounds of 20 ms looper time, one simulated second in
        // all, are allowed for it to settle.
        for (int i = 0; i < 50 && !drawer.isDrawerOpen(Gravity.START); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll(); // what a drawn frame does: lets the opening slide settle
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // The feedback mail is a SENDTO intent. Its subject ends with the app version, and its
        // body starts with the brand and model lines and ends with a fixed closing string.
        Intent mail = click(activity, R.id.id_bt_quetion);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals(activity.getString(R.string.bmd) + PhoneUtil.getVersion(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith(activity.getString(R.string.pbb) + Build.BRAND + "\n" + activity.getString(R.string.pdn) + Build.MODEL)
                && body.endsWith(activity.getString(R.string.qsn)));

        // Share wraps a SEND intent in a chooser, and its text ends with this app's package name
        // as a query value.
        Intent share = click(activity, R.id.id_bt_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("=com.rensalia.sdsearchfile"));

        // When no newer version exists, the update check only shows a toast.
        click(activity, R.id.id_bt_update);
        assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());

        // Both policy buttons open WebViewActivity with a title extra and a URL extra.
        Intent page = click(activity, R.id.id_private);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("《隐私政策》", page.getStringExtra("title"));
        assertEquals("https://app.example/private.html", page.getStringExtra("url"));
        page = click(activity, R.id.id_server);
        assertEquals("《服务协议》", page.getStringExtra("title"));
        assertEquals("https://app.example/server.html", page.getStringExtra("url"));

        // The two share-list buttons each show an alert dialog.
        click(activity, R.id.bt_share_list);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(activity, R.id.bt_share_sdk);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void signInShowsTheUserVipStaysUnpaidLogOutAndDeleteEndTheSession() {
        String deviceId = "5f3a9c2e7b1d4086"; // a device gives one; Robolectric has none by default
        // Gives ANDROID_ID a known value, because the ID shown after sign-in is expected to equal
        // it.
        Settings.Secure.putString(MyApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        MainActivity activity = start();
        // Signed out: the name label shows 登录账号 and the ID row is hidden.
        assertEquals("登录账号", text(R.id.id_user_name));
        assertEquals(View.GONE, activity.findViewById(R.id.id_user_id_layout).getVisibility());

        runAndClick(click(activity, R.id.id_login_layout), LoginActivity.class, R.id.bt_login, false);
        assertEquals(deviceId, text(R.id.id_user_id));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_user_id_layout).getVisibility());
        // Copying puts the ID on the clipboard as the first clip item and shows a toast.
        click(activity, R.id.id_user_id_copy);
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(deviceId, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID复制成功！", ShadowToast.getTextOfLatestToast());

        // Pressing pay does not grant VIP, so the label stays 普通用户.
        runAndClick(click(activity, R.id.id_vip_layout), PayVIPActivity.class, R.id.bt_pay, false);
        assertFalse(YYPaySDK.getVip(activity));
        assertEquals("普通用户", text(R.id.id_offtime));
        assertEquals(AboutUsActivity.class.getName(), click(activity, R.id.id_about_us).getComponent().getClassName());

        // Log-out asks first. After 确定 the drawer shows the signed-out label again.
        click(activity, R.id.id_login_out);
        clickInDialog("确定");
        assertEquals("登录账号", text(R.id.id_user_name));

        runAndClick(click(activity, R.id.id_login_layout), LoginActivity.class, R.id.bt_login, false);
        assertEquals("普通用户", text(R.id.id_offtime));
        // Deleting the account, once confirmed, also ends the session.
        runAndClick(click(activity, R.id.id_del_user), DelUserActivity.class, R.id.bt_del, true);
        assertEquals("登录账号", text(R.id.id_user_name));
    }

    @Test
    public void exitAsksThenFinishesEveryActivity() {
        MainActivity activity = start();
        // A second live activity shows that exit finishes every tracked activity, not only main.
        Activity other = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        click(activity, R.id.id_bt_exit);
        assertEquals("您是否要退出APP?", ((TextView) latestDialog().findViewById(R.id.id_content)).getText().toString());
        // Cancelling must leave main running.
        clickInDialog("取消");
        assertFalse(activity.isFinishing());

        click(activity, R.id.id_bt_exit);
        clickInDialog("确定");
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid())); // Robolectric only records it: the JVM goes on
    }

    @Test
    public void debugBuildLongPressOpensDebugScreens() {
        MainActivity activity = start();
        // The long press opens the debug screens only when the build is detected as debug, as it
        // is here.
        assertTrue(DebugUtli.isDebugVersion(MyApp.getContext()));
        assertFalse(activity.isFinishing()); // the release-only signature check is skipped
        assertTrue(activity.findViewById(R.id.bt_left).performLongClick());
        Intent second = shadowOf(activity).getNextStartedActivity(); // latest first
        Intent first = shadowOf(activity).getNextStartedActivity();
        // Base settings was started first and the menu second.
        assertEquals(sdfileappBaseSetActivity001.class.getName(), first.getComponent().getClassName());
        assertEquals(sudiansearchfileappMenuActivity001.class.getName(), second.getComponent().getClassName());
        // Each debug screen is built from its captured intent and must close from its back arrow.
        backArrowCloses(Robolectric.buildActivity(sdfileappBaseSetActivity001.class, first).setup().get());
        backArrowCloses(Robolectric.buildActivity(sudiansearchfileappMenuActivity001.class, second).setup().get());
    }

    /** The screen is open; its title-bar back arrow (first child of id_title_bar) closes it. */
    private static void backArrowCloses(Activity screen) {
        assertFalse(screen.isFinishing());
        ((ViewGroup) screen.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }
}
