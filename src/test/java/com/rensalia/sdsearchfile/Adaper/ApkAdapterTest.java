package com.rensalia.sdsearchfile.Adaper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.koushikdutta.async.AsyncServer;
import com.rensalia.sdsearchfile.R;
import com.youyi.yyviewsdklibrary.Bean.AppBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.Arrays;

import static com.rensalia.sdsearchfile.ScreenHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApkAdapterTest {

    /**
     * The send action starts the shared default AsyncServer; stopping it after the test keeps the
     * port free for the next test.
     */
    @After
    public void stopServer() {
        AsyncServer.getDefault().stop();
    }

    @Test
    public void rowsShowAppsAndOfferUninstallShareAndInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "calc.apk");
        FileOutputStream out = new FileOutputStream(apk);
        // Four known bytes, so the downloaded body can be compared byte for byte.
        out.write(new byte[]{'P', 'K', 3, 4});
        out.close();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.calc";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.example.calc";
        // The share link is built from this source path, so it must name a real file.
        installed.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(installed);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ApkAdapter adapter = new ApkAdapter(activity, null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The keyword "Cal" is passed along with the data; only names containing it get a
        // highlight.
        adapter.setData(Arrays.asList(new AppBean(new ColorDrawable(Color.RED), "Calculator", "com.example.calc", "2.1", 21),
                new AppBean(new ColorDrawable(Color.BLUE), "Notes", "com.example.notes", "1.0", 1)), "Cal");
        layout(activity);
        View row = list.getChildAt(0);
        Spanned name = (Spanned) ((TextView) row.findViewById(R.id.id_name)).getText();
        // The first foreground span must cover exactly "Cal" in "Calculator" and be red; all three
        // facts are joined into one string so one assert checks them together.
        ForegroundColorSpan red = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals("Calculator Cal " + Color.RED, name + " " + name.subSequence(name.getSpanStart(red), name.getSpanEnd(red)) + " " + red.getForegroundColor());
        assertEquals("com.example.calc", ((TextView) row.findViewById(R.id.id_packname)).getText().toString());
        assertEquals("2.1", ((TextView) row.findViewById(R.id.id_version)).getText().toString());
        // A name without the keyword is still listed, as plain text.
        assertEquals("Notes", ((TextView) list.getChildAt(1).findViewById(R.id.id_name)).getText().toString());

        row.findViewById(R.id.id_uninstall).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        // Uninstall starts ACTION_DELETE with a package: URI for the row's package.
        assertEquals(Intent.ACTION_DELETE + " package:com.example.calc", uninstall.getAction() + " " + uninstall.getData());

        row.findViewById(R.id.id_send).performClick();
        // Runs the posted work that starts the server and opens the share dialog.
        idle();
        String url = "http://127.0.0.1:54321/files/download?realpath=" + apk.getAbsolutePath();
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), url));
        // Fetching the shown URL must return the APK's exact bytes, which proves the server serves
        // the source file at that path.
        assertArrayEquals(new byte[]{'P', 'K', 3, 4}, ByteStreams.toByteArray(new URL(url).openStream()));

        row.performClick();
        idle();
        assertNotNull(findText(latestDialog().getWindow().getDecorView(), "Calculator"));
        // Lines use the labels shown, with the version code (21) before the version name (2.1).
        assertEquals("名称：Calculator\n包名：com.example.calc\n版本号：21\n版本名：2.1\n",
                ((TextView) latestDialog().findViewById(R.id.id_content)).getText().toString());
    }
}
