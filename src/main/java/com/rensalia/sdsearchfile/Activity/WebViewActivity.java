/*
 * Shows one web page in a WebView, taking its title and address from the "title" and "url" Intent
 * extras. A loading popup covers the screen until a page finishes, links open inside the same
 * WebView, and the title bar's back button closes the activity.
 */
package com.rensalia.sdsearchfile.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensalia.sdsearchfile.R;
import com.youyi.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

public class WebViewActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    WebView mWebView;
    private BasePopupView mShowLoading;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();

        // Shown before loading starts and dismissed in onPageFinished below.
        mShowLoading = YYSDK.getInstance().showLoading(this, "加载中……");

        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");

        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
            @Override
            public void onMenuClick(View view) {
            }
            @Override
            public void onTitleClick(View view) {
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前的webview中跳转到新的url，不设置会自动调用系统的浏览器
                view.loadUrl(url);
                // Returning true tells the WebView the app has handled the URL itself.
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mShowLoading.dismiss();
            }
        });

        // Loaded last, after the client is set, so onPageFinished reaches the dismiss call.
        mWebView.loadUrl(mUrl);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }
}
