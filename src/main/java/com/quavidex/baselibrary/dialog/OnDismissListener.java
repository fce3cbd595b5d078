package com.quavidex.baselibrary.dialog;

/**
 * dialog消失监听
 */
public interface OnDismissListener {
    /**
     * 执行动作
     */
    void onDismiss();
}
