/*
 * Modal loading indicator: a centered, transparent, wrap-content dialog whose image spins through
 * a rotate animation at constant speed. It cannot be closed by touching outside, and
 * setCancelable(false) also stops the back key from dismissing it, while key events are passed to
 * LoadingDialogKeyListener bound to this fragment. All window and animation setup happens in
 * initAllMembersData.
 */
package com.quavidex.ceye.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.dialog.listeners.LoadingDialogKeyListener;

import com.quavidex.baselibrary.dialog.BaseDialogFragment;
import com.quavidex.ceye.R;
import com.quavidex.ceye.databinding.DialogLoadingBinding;

/**
 * 提供加载等待进度条的通用对话框
 *
 */
public class LoadingDialogFragment extends BaseDialogFragment {

    public DialogLoadingBinding inflateBinding(@Nullable ViewGroup container) {
        return DialogLoadingBinding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    public ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflateBinding(container);
    }

    @Override
    public void initAllMembersData(View view, Bundle savedInstanceState) {
        // Android only accepts window features before the window's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Clearing decor padding and making the background transparent leaves only the layout's
        // own view visible.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Sizes the window to the indicator instead of the default dialog width.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(false);

        // 设置对话框不能点击取消
        getDialog().setCancelable(false);

        // 设置对话框窗口居中显示
        Window window = getDialog().getWindow();
        // Gravity is changed through the current attributes so the width and height set above are
        // kept.
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);

        ImageView loadIv = view.findViewById(R.id.loading_image);
        // 加载动画
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_rotate);
        // 使用ImageView显示动画
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator rotates at constant speed, without easing in or out at each cycle.
        animation.setInterpolator(lin);
        loadIv.startAnimation(animation);

        // Because the dialog is not cancelable, key handling, such as for the back key, depends on
        // this listener.
        getDialog().setOnKeyListener(new LoadingDialogKeyListener(this));
    }
}
