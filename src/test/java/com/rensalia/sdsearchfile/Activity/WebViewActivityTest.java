/*
 * Tests WebViewActivity, which takes a title and a URL as intent extras, shows the title, loads
 * the URL and keeps a loading dialog up until the page finishes. The test calls the installed
 * WebViewClient by hand to finish the page and to follow a link.
 */
package com.rensalia.sdsearchfile.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensalia.sdsearchfile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static com.rensalia.sdsearchfile.ScreenHelper.findText;
import static com.rensalia.sdsearchfile.ScreenHelper.latestDialog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTitleLoadsUrlAndHidesLoadingWhenPageFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "《隐私政策》").putExtra("url", "https://app.example/private.html");
        // setup() runs through resume, so the title, the URL load and the loading dialog are
        // already in place.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertNotNull(findText(activity.getWindow().getDecorView(), "《隐私政策》"));
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://app.example/private.html", shadow.getLastLoadedUrl());
        Dialog loading = latestDialog();
        assertNotNull(findText(loading.getWindow().getDecorView(), "加载中……"));
        assertTrue(loading.isShowing());

        // onPageFinished is called directly because the shadow WebView never loads a page by
        // itself.
        WebViewClient client = shadow.getWebViewClient();
        client.onPageFinished(webView, "https://app.example/private.html");
        assertFalse(loading.isShowing());

        // links open in this same WebView, not in the browser
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://app.example/server.html"));
        assertEquals("https://app.example/server.html", shadow.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
