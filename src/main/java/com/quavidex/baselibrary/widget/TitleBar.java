package com.quavidex.baselibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * 标题栏：左侧返回（id 为 home），居中标题，右侧动作
 */
public class TitleBar extends FrameLayout {
    private final TextView leftText;
    private final TextView titleText;
    private final LinearLayout actionLayout;
    private final int padding;

    /**
     * 标题栏上的动作，点击时执行
     */
    public interface Action {
        void performAction(View view);
    }

    public abstract static class TextAction implements Action {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }
    }

    public abstract static class ImageAction implements Action {
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = (int) (12 * getResources().getDisplayMetrics().density);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));

        leftText = new TextView(context);
        leftText.setId(androidx.appcompat.R.id.home);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setPadding(padding, 0, padding, 0);
        leftText.setVisibility(GONE);
        setLeftImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        titleText = new TextView(context);
        titleText.setTextSize(17);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        actionLayout = new LinearLayout(context);
        actionLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(actionLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void addAction(Action action) {
        addAction(action, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * 以给定宽高（像素）在右侧加入动作视图：TextAction 为 TextView，ImageAction 为 ImageView
     */
    public void addAction(Action action, int width, int height) {
        View view;
        if (action instanceof TextAction) {
            TextView textView = new TextView(getContext());
            textView.setText(((TextAction) action).text);
            textView.setTextColor(titleText.getTextColors());
            textView.setGravity(Gravity.CENTER);
            view = textView;
        } else {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(((ImageAction) action).drawable);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setPadding(padding, 0, padding, 0);
            view = imageView;
        }
        view.setTag(action);
        view.setOnClickListener(v -> action.performAction(v));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMarginEnd(padding);
        actionLayout.addView(view, params);
    }

    public View getViewByAction(Action action) {
        return actionLayout.findViewWithTag(action);
    }

    public TextView getLeftText() {
        return leftText;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setDisplayShowHomeEnabled(boolean show) {
        leftText.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 状态栏颜色（由所在 Activity 的窗口绘制）
     */
    public void setStatusBarBackgroundColor(int color) {
        ((Activity) getContext()).getWindow().setStatusBarColor(color);
    }

    public void setLeftImageResource(int resId) {
        leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        TextViewCompat.setCompoundDrawableTintList(leftText, null);
    }

    /**
     * 标题、左侧文字与默认返回图标的颜色
     */
    public void setForegroundColor(int color) {
        titleText.setTextColor(color);
        leftText.setTextColor(color);
        TextViewCompat.setCompoundDrawableTintList(leftText, ColorStateList.valueOf(color));
    }
}
