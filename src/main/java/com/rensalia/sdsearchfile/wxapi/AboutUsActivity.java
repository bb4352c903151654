/*
 * About screen that shows the app_name string and the version name from PhoneUtil.getVersion, and
 * closes when the title bar's back item is tapped.
 */
package com.rensalia.sdsearchfile.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rensalia.sdsearchfile.Activity.BaseActivity;
import com.rensalia.sdsearchfile.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

//关于我们
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TitleBarView titleBarView = findViewById(R.id.id_title_bar);
        TextView nameView = findViewById(R.id.id_name);
        TextView versionView = findViewById(R.id.id_version);
        nameView.setText(getString(R.string.app_name));
        // getVersion returns an empty string when the lookup fails, which leaves only the label
        // text shown.
        versionView.setText("当前版本：" + PhoneUtil.getVersion());
        // Only back does anything; menu and title taps are accepted and ignored.
        titleBarView.setOnItemClickListener(new TitleBarView.onItemClickListener() {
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
    }
}
