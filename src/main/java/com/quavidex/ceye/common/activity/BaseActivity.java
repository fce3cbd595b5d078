/*
 * Base for view-binding activities. onCreate inflates the subclass binding, sets it as content,
 * calls initViews, registers with the default EventBus and, if a title bar exists by then,
 * switches to a light status bar. onDestroy releases the title bar, unregisters and drops the
 * activity from the application's class-keyed map. Touch dispatch swallows rapid repeat taps, and
 * resume and pause are forwarded to the analytics agent.
 */
package com.quavidex.ceye.common.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.utils.TitleBarUtil;
import com.quavidex.baselibrary.widget.TitleBar;
import com.quavidex.ceye.CEyeApplication;
import com.quavidex.ceye.common.bean.CommonEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity 基类
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity implements View.OnClickListener {

    public T binding;
    public TitleBarUtil titleBarUtil;
    public long lastClickTime = 0L;

    /**
     * 创建绑定对象
     */
    public abstract T createBinding();

    /**
     * 初始化View
     */
    public abstract void initViews(@Nullable Bundle savedInstanceState);

    /**
     * 获取带背景色的TitleBar
     */
    public TitleBar getTitleBar() {
        // getTitleBar and getTransparentTitleBar share one titleBarUtil, so whichever is called
        // first decides whether the bar is transparent; later calls of the other only return that
        // bar.
        if (this.titleBarUtil == null) {
            this.titleBarUtil = new TitleBarUtil(this, false);
            titleBarUtil.getTitleBar().getLeftText().setOnClickListener(this);
        }
        return this.titleBarUtil.getTitleBar();
    }

    /**
     * 获取透明色TitleBar
     */
    public TitleBar getTransparentTitleBar() {
        if (this.titleBarUtil == null) {
            this.titleBarUtil = new TitleBarUtil(this, true);
            titleBarUtil.getTitleBar().getLeftText().setOnClickListener(this);
        }
        return this.titleBarUtil.getTitleBar();
    }

    /**
     * 设置透明状态栏
     */
    public void applyTransparentStatusBar() {
        if (this.titleBarUtil == null) {
            this.titleBarUtil = new TitleBarUtil(this, true);
        }
        this.titleBarUtil.setTransparentStatusBar();
    }

    /**
     * Order matters here. The binding must exist before setContentView and initViews. titleBarUtil
     * is non-null afterwards only if initViews called a title bar getter or
     * applyTransparentStatusBar.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding();
        setContentView(binding.getRoot());
        initViews(savedInstanceState);
        // The isRegistered check avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (titleBarUtil != null) {
            titleBarUtil.setLightStatusBar(true);
        }
    }

    public void onClick(View v) {
    }

    public void onDestroy() {
        if (titleBarUtil != null) {
            titleBarUtil.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The map is keyed by class, so the entry is removed only when this instance is stored in
        // it. Destroying an older instance of the same class therefore leaves a newer instance's
        // entry in place.
        if (CEyeApplication.instance.activities.containsValue(this)) {
            CEyeApplication.instance.activities.remove(getClass());
        }
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {

    }

    /**
     * 点击时间间隔判断，防止快速点击
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A down event within 0 to 300 ms of the last accepted down is consumed and never reaches
        // the views, and lastClickTime moves only on accepted downs. Example: downs at 1000, 1200
        // and 1350 ms; 1000 passes, 1200 is dropped (200 ms), and 1350 passes (350 ms after 1000).
        // A negative gap from a clock change is accepted. Only ACTION_DOWN is filtered, so the
        // move and up events of a dropped gesture still dispatch.
        boolean flag = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long nowTimeMillis = System.currentTimeMillis();
            long timeDifference = nowTimeMillis - lastClickTime;
            if (timeDifference >= 0 && timeDifference <= 300) {
                flag = true;
            } else {
                lastClickTime = nowTimeMillis;
            }
            if (flag) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
