/*
 * Shows a modal loading dialog with the spinning drawable and an optional message, and closes it
 * either after a timeout or after a success or failure result. Values from setTimeoutMillisecond,
 * setLoadingMessage and setTimeoutListener are read once in initAllMembersData, so they only take
 * effect if set before the view is created. Two Runnables are posted on the progress view: the
 * timeout one dismisses and notifies the listener, and the dismiss one closes the dialog two
 * seconds after a result icon appears. delayDismiss cancels the pending timeout, and onDestroy
 * removes both Runnables so neither runs after the dialog is gone.
 */
package com.quavidex.baselibrary.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavidex.baselibrary.databinding.LayoutLoadingBinding;

public class LoadingDialog extends BaseDialogFragment<LayoutLoadingBinding> {
    /**
     * 无等待超时时间
     */
    public static final int TIMEOUT_INFINITE = -1;

    private LoadingAnimationDrawable animationDrawable;

    private int loadingResId = 0;
    /**
     * 默认超时时间
     */
    private int timeoutMillisecond = 10 * 1000;
    private OnTimeoutListener timeoutListener;

    /**
     * Dismisses before notifying, so the listener runs with the dialog already closing.
     * dismissAllowingStateLoss is used because the post may run after the host has saved its
     * state.
     */
    private final Runnable timeoutAction = new Runnable() {
        @Override
        public void run() {
            dismissAllowingStateLoss();
            if (timeoutListener != null) {
                timeoutListener.timeout();
            }
        }
    };

    private final Runnable dismissAction = new Runnable() {
        @Override
        public void run() {
            dismissAllowingStateLoss();
        }
    };

    /**
     * 设置加载失败结束动画
     * Show animation results delay 2000 millisecond
     */
    public void dismissWithFailure(int msgId) {
        // The no-argument variant hides tvContent, so the message must be set and shown after it;
        // an id of 0 leaves the text hidden.
        dismissWithFailure();
        if (msgId != 0) {
            bindView.tvContent.setText(msgId);
            bindView.tvContent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置加载成功结束动画
     * Show animation results delay 2000 millisecond
     */
    public void dismissWithSuccess(int msgId) {
        dismissWithSuccess();
        if (msgId != 0) {
            bindView.tvContent.setText(msgId);
            bindView.tvContent.setVisibility(View.VISIBLE);
        }
    }

    public LoadingDialog() {
        setCanceledOnTouchOutside(false);
        setCanceledOnBack(false);
    }

    @Override
    public void initAllMembersData(View view, Bundle bundle) {
        animationDrawable = new LoadingAnimationDrawable(getContext());
        bindView.ivProgress.setImageDrawable(animationDrawable);
        animationDrawable.start();

        // Any value other than TIMEOUT_INFINITE is posted. With the default 10 * 1000, the dialog
        // closes itself 10 s after the view is set up unless a result call cancels the timeout
        // first.
        if (timeoutMillisecond != TIMEOUT_INFINITE) {
            bindView.ivProgress.postDelayed(timeoutAction, timeoutMillisecond);
        }
        if (loadingResId != 0) {
            bindView.tvContent.setVisibility(View.VISIBLE);
            bindView.tvContent.setText(loadingResId);
        }
    }

    @Override
    public void onDestroy() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        // Removing both Runnables keeps a queued timeout or delayed dismiss from firing on a
        // destroyed fragment; stopping the drawable first detaches it from its animator.
        bindView.ivProgress.removeCallbacks(timeoutAction);
        bindView.ivProgress.removeCallbacks(dismissAction);
        timeoutListener = null;
        super.onDestroy();
    }

    /**
     * 设置加载超时监听
     *
     * @param timeoutListener timeoutListener
     */
    public void setTimeoutListener(OnTimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    /**
     * 设置加载超时时间
     * {@link #TIMEOUT_INFINITE} indicate infinite time wait for loading
     *
     * @param timeoutMillisecond 超时时间
     */
    public void setTimeoutMillisecond(int timeoutMillisecond) {
        this.timeoutMillisecond = timeoutMillisecond;
    }

    /**
     * 设置加载提示文案
     *
     * @param resId resId
     */
    public void setLoadingMessage(int resId) {
        this.loadingResId = resId;
    }

    @NonNull
    @Override
    public LayoutLoadingBinding getViewBinding(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned root itself.
        return LayoutLoadingBinding.inflate(getLayoutInflater(), container, false);
    }

    private void delayDismiss() {
        if (bindView == null) {
            // Shown but not yet created: the pending show creates the view first.
            getParentFragmentManager().executePendingTransactions();
        }
        // The steps run in order: stop and hide the spinner, then cancel the timeout so the
        // listener is not called for a finished load, then schedule the close 2000 ms later so the
        // result icon stays visible.
        animationDrawable.stop();
        bindView.ivProgress.setVisibility(View.GONE);
        bindView.ivProgress.removeCallbacks(timeoutAction);
        bindView.ivProgress.postDelayed(dismissAction, 2 * 1000L);
    }

    /**
     * 设置加载失败结束动画
     * Show animation results delay 2000 millisecond
     * {@link #dismissWithFailure(int)}
     */

    public void dismissWithFailure() {
        // delayDismiss runs first so the view exists; tvContent is then hidden, leaving only the
        // failure icon unless dismissWithFailure(int) shows a message again.
        delayDismiss();
        bindView.ivFailure.setVisibility(View.VISIBLE);
        bindView.tvContent.setVisibility(View.GONE);
    }


    /**
     * 设置加载成功结束动画
     * Show animation results delay 2000 millisecond
     * {@link #dismissWithSuccess(int)}
     */
    public void dismissWithSuccess() {
        // Same order as the failure path, but the success icon is shown instead.
        delayDismiss();
        bindView.ivSuccess.setVisibility(View.VISIBLE);
        bindView.tvContent.setVisibility(View.GONE);
    }


}
