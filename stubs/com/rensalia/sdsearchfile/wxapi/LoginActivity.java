// Stand-in for the maker's sign-in screen (no sign-in service here): signs in with a session kept on this device.
package com.rensalia.sdsearchfile.wxapi;

import android.os.Bundle;
import android.view.View;

import com.rensalia.sdsearchfile.Activity.BaseActivity;
import com.rensalia.sdsearchfile.R;
import com.rensalia.sdsearchfile.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YYPaySDK.setSessionID(LoginActivity.this, TimeUtils.createID());
                ToastUtil.success("登录成功");
                finish();
            }
        });
    }
}
