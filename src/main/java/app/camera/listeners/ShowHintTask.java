/*
 * Shows a loading popup over the preview and closes it after two seconds. Each run builds a new
 * LoadingPopup and registers ClearHintOnDismissListener so the activity's loadingDialog is reset
 * on close. The popup is placed at the screen centre minus half its measured size, and the popup
 * keeps the timer's disposable, while DismissPopupConsumer receives the timer's signal on the main
 * thread.
 */
package app.camera.listeners;

import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;

import com.quavidex.ceye.camera.activity.BaseCameraActivity;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import ui.popup.DismissPopupConsumer;
import ui.popup.LoadingPopup;

public final class ShowHintTask implements Runnable {
    public final BaseCameraActivity activity;

    public ShowHintTask(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final void run() {
        BaseCameraActivity baseCameraActivity = this.activity;
        Objects.requireNonNull(baseCameraActivity);
        baseCameraActivity.loadingDialog = new LoadingPopup(baseCameraActivity);
        baseCameraActivity.loadingDialog.setOnDismissListener(new ClearHintOnDismissListener(baseCameraActivity));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        baseCameraActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For a 1080x2160 screen in portrait on API 28 with a 60 px status bar, centerY becomes
        // 1080 + 60 = 1140, and the horizontal centre stays 540.
        int centerY = displayMetrics.heightPixels / 2;
        // Unlike the menu, only the vertical centre shifts, and only in portrait on API 28
        // and later.
        if (baseCameraActivity.orientation == Configuration.ORIENTATION_PORTRAIT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            centerY += baseCameraActivity.statusBarHeight;
        }
        LoadingPopup loadingPopup = baseCameraActivity.loadingDialog;
        // NO_GRAVITY makes x and y plain window offsets; with the 540,1140 centre a 400x200 popup
        // goes at (340, 1040), and an unmeasured content view reads as 0 by 0, putting the corner
        // on the centre itself.
        loadingPopup.showAtLocation(baseCameraActivity.preview, Gravity.NO_GRAVITY, (displayMetrics.widthPixels / 2) - (loadingPopup.contentView.getMeasuredWidth() / 2), centerY - (loadingPopup.contentView.getMeasuredHeight() / 2));
        // dismiss the popup after 2 seconds
        loadingPopup.disposable = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new DismissPopupConsumer(loadingPopup));
    }
}
