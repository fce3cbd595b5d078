package com.quavidex.baselibrary.dialog;

/**
 * 超时
 */
public interface OnTimeoutListener {
    /**
     * timeout function
     */
    void timeout();
}
