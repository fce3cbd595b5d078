/*
 * Shows the menu popup centred over the preview when an item is emitted, first closing any tip. A
 * menu is built only while menuPopup is null, so emissions while it is open add nothing.
 * ClearMenuOnDismissListener resets that field on close so the next emission can show it again.
 */
package app.camera.listeners;

import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;

import com.quavidex.ceye.camera.activity.BaseCameraActivity;

import ui.popup.SimplePopup;

public final class ShowMenuConsumer implements io.reactivex.functions.Consumer {
    public final BaseCameraActivity activity;

    public ShowMenuConsumer(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final void accept(Object obj) {
        BaseCameraActivity baseCameraActivity = this.activity;
        // The tip is closed even when the menu is already open and nothing else happens.
        baseCameraActivity.dismissTip();
        if (baseCameraActivity.menuPopup == null) {
            baseCameraActivity.menuPopup = new SimplePopup(baseCameraActivity);
            baseCameraActivity.menuPopup.setOnDismissListener(new ClearMenuOnDismissListener(baseCameraActivity));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            baseCameraActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int centerX = displayMetrics.widthPixels / 2;
            int centerY = displayMetrics.heightPixels / 2;
            // From API 28 the centre shifts by statusBarHeight: down in portrait, right
            // otherwise. For 1080x2160 with a 60 px bar in portrait, the centre is (540,
            // 1140).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (baseCameraActivity.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    centerY += baseCameraActivity.statusBarHeight;
                } else {
                    centerX += baseCameraActivity.statusBarHeight;
                }
            }
            SimplePopup simplePopup = baseCameraActivity.menuPopup;
            // With the 540,1140 centre, a 600x400 menu gets its top-left corner at (540 - 300,
            // 1140 - 200) = (240, 940).
            simplePopup.showAtLocation(baseCameraActivity.preview, Gravity.NO_GRAVITY, centerX - (simplePopup.contentView.getMeasuredWidth() / 2), centerY - (simplePopup.contentView.getMeasuredHeight() / 2));
        }
    }
}
