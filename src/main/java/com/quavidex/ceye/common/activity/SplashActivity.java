/*
 * Shows the app version on a launch screen, waits two seconds and then opens the main screen or
 * the permission screen, depending on a stored flag. If the activity is a duplicate launcher start
 * inside an existing task, it closes at once without showing anything. The timer is cancelled on
 * destroy so that no next screen is started afterwards.
 */
package com.quavidex.ceye.common.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;

import app.media.AppVersionHelper;

import com.quavidex.ceye.databinding.ActivitySplashBinding;
import com.tencent.mmkv.MMKV;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    public CountDownTimer countDownTimer;

    @Override
    public ActivitySplashBinding createBinding() {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A launcher MAIN intent that arrives when this is not the task root means the task is
        // already running, so this instance just finishes.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        // From API 28 on, content may draw into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        applyTransparentStatusBar();
        binding.textSplash.setText(AppVersionHelper.getVersionName());
        // The timer runs for 2000 ms with a 1000 ms tick; onTick is empty, so only onFinish has
        // any effect.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                MMKV kv = MMKV.defaultMMKV();
                // The default is false, so a missing "KEY_AGREE" entry leads to
                // PermissionActivity.
                if (kv.decodeBool("KEY_AGREE", false)) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, PermissionActivity.class));
                }
                finish();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // The null check covers the early-finish path, which returns before any timer is created,
        // and cancelling stops onFinish from opening a screen after destroy.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
