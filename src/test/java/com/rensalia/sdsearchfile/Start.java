/*
 * Runs the app's launch screen outside a device: main stores the requested screen name, runs this
 * class's one test through JUnit, prints each failure's trace and exits 0 or 1. The test starts
 * the activity, pumps the main looper for about two seconds so background loading can post
 * results, lays the window out at 480x800, prints the visible texts and draws the window into a
 * PNG.
 */
package com.rensalia.sdsearchfile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric: MyApp, then a launcher screen (MainActivity, or the simple name given, e.g. MainActivity00)
 * from the real manifest and resources; prints the texts on screen and writes target/start-<name>.png.
 * Run with: mvn -q test-compile exec:java [-Dexec.args=MainActivity00]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // the test runs in Robolectric's class loader: hand the screen's name on as a system property
        System.setProperty("start.activity", args.length > 0 ? args[0] : "MainActivity");
        // The test runs in a new JUnit run inside this process, so it reads the property set just
        // above.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status lets a script see whether the screen started without an error.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "MainActivity");
        // The name is resolved inside the Activity package. An unknown name throws
        // ClassNotFoundException, and a class that is not an Activity fails in asSubclass.
        Activity activity = Robolectric.setupActivity(Class.forName("com.rensalia.sdsearchfile.Activity." + name).asSubclass(Activity.class));
        View decor = activity.getWindow().getDecorView();
        // One hundred rounds of 20 ms sleep plus an idle give background threads about two seconds
        // to post their results.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without this measure and layout, list and pager children would not exist to print or
        // draw.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getTitle() + " ==");
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so writing fails if no target folder
        // exists there.
        String png = "target/start-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png);
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree, so only what is on screen is
        // printed.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped so that blank labels add no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
