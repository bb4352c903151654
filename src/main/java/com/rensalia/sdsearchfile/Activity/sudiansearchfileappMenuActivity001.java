/*
 * Debug-build screen that only inflates activity_menu001 after BaseActivity's own setup, with no
 * logic of its own.
 */
package com.rensalia.sdsearchfile.Activity;

import android.os.Bundle;

import com.rensalia.sdsearchfile.R;

//调试版本：功能菜单
public class sudiansearchfileappMenuActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu001);
    }
}
