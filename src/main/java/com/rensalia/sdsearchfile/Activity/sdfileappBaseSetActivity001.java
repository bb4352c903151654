/*
 * Debug-build screen that only inflates activity_base_set001 after BaseActivity's own setup, with
 * no logic of its own.
 */
package com.rensalia.sdsearchfile.Activity;

import android.os.Bundle;

import com.rensalia.sdsearchfile.R;

//调试版本：基础设置
public class sdfileappBaseSetActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_set001);
    }
}
