package com.quavidex.baselibrary.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

/**
 * DialogFragment 基类：子类给出 ViewBinding，并在 initAllMembersData 中初始化
 */
public abstract class BaseDialogFragment<T extends ViewBinding> extends DialogFragment {
    protected T bindView;
    /**
     * 窗口铺满屏幕
     */
    public boolean fullscreen = false;
    /**
     * 返回键可取消
     */
    public boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean transparentBackground = false;
    private OnDismissListener dismissListener;

    public abstract T getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initAllMembersData(View view, Bundle savedInstanceState);

    public void setCanceledOnBack(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void showDialog(FragmentManager manager) {
        // Also shown from Rx callbacks while the activity is stopped (e.g. the camera disconnecting).
        manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bindView = getViewBinding(inflater, container);
        // 在内容交给 Dialog 之前初始化，子类此时仍可 requestWindowFeature
        initAllMembersData(bindView.getRoot(), savedInstanceState);
        return bindView.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (transparentBackground) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (fullscreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
