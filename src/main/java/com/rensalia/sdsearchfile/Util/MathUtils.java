/*
 * Parses a decimal string to int, returning 0 wherever Integer.parseInt would throw, including
 * null, blank or out-of-range input.
 */
package com.rensalia.sdsearchfile.Util;

public class MathUtils {
    /**
     * 转为整数，空或非数字返回0
     */
    public static int parseInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
