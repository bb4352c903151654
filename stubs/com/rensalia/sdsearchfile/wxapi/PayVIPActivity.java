// Stand-in for the maker's VIP billing screen (no payment service here): every purchase stays unpaid.
package com.rensalia.sdsearchfile.wxapi;

import android.os.Bundle;
import android.view.View;

import com.rensalia.sdsearchfile.Activity.BaseActivity;
import com.rensalia.sdsearchfile.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class PayVIPActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
        findViewById(R.id.bt_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.warning("支付未完成：当前版本不支持在线支付");
            }
        });
    }
}
