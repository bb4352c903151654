package com.rensalia.sdsearchfile;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the real screens under Robolectric: waits for background work, lays out, finds and clicks views by text. */
public class ScreenHelper {

    /** Each test has its own storage folders, but FileProvider keeps the roots of the first test that used it: forget them. */
    public static void resetFileProvider() throws Exception {
        // The private static cache of the support FileProvider, cleared through reflection; the
        // next URI lookup then reads the roots of the current test's folders again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background threads post their results to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 1000 rounds with a 10 ms sleep give about the 10 s named in the failure; each round
        // idles first, so posted results run before the check.
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 10 s");
    }

    /** True when no task handed to BackgroundExecutor is running: what a finished task posted is already queued on the main looper. */
    public static boolean backgroundIdle() throws Exception {
        // getActiveCount counts only running tasks, not queued ones, so a task still waiting in
        // the queue leaves this true.
        Field pool = BackgroundExecutor.class.getDeclaredField("sExecutor");
        pool.setAccessible(true);
        return ((ThreadPoolExecutor) pool.get(null)).getActiveCount() == 0;
    }

    /** A layout pass (480x800), so that GridView/RecyclerView/ViewPager children exist. */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    public static void layout(View root) {
        // EXACTLY fixes 480x800 whatever the views ask for, so every run lays out at the same
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // Runs what the layout pass posted to the main looper.
        idle();
    }

    /** The first view below root that is a TextView showing exactly text, or null. */
    public static TextView findText(View root, String text) {
        // Depth-first, children in order: with a repeated text, the earliest in the tree wins.
        // Subclasses such as EditText and Button match too.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void clickText(View root, String text) {
        TextView view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    public static Dialog latestDialog() {
        // The most recently shown dialog, even once dismissed; the tests check isShowing on it.
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view showing text in the latest dialog (e.g. "确定" of LayoutDialogUtil.showSureDialog). */
    public static void clickInDialog(String text) {
        clickText(latestDialog().getWindow().getDecorView(), text);
    }
}
