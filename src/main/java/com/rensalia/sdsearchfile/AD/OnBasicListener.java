/*
 * Callback that reports a success flag and a message string.
 */
package com.rensalia.sdsearchfile.AD;

public interface OnBasicListener {
    void result(boolean status, String msg);
}
