// Stand-in for the maker's account-deletion screen (no account server here): ends the session kept on this device.
package com.rensalia.sdsearchfile.wxapi;

import android.os.Bundle;
import android.view.View;

import com.rensalia.sdsearchfile.Activity.BaseActivity;
import com.rensalia.sdsearchfile.R;
import com.rensalia.sdsearchfile.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class DelUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_user);
        findViewById(R.id.bt_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutDialogUtil.showSureDialog(DelUserActivity.this, true, "温馨提示", "注销后将清除本机登录信息，您确定要注销账号么？",
                        true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOk) {
                                if (isOk) {
                                    YYPaySDK.getInstance().loginOut();
                                    ToastUtil.success("账号已注销");
                                    finish();
                                }
                            }
                        });
            }
        });
    }
}
