/*
 * Converts dp to whole pixels using the screen density, adding 0.5 before truncating: 10dp at
 * density 2.75 is (int)(27.5 + 0.5) = 28.
 */
package com.rensalia.sdsearchfile.Util;

import android.content.Context;

public class DpUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
