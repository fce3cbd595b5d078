/*
 * Clears the activity's loadingDialog field when that popup closes; ShowHintTask registers this on
 * every LoadingPopup it creates, so the field never outlives its popup.
 */
package app.camera.listeners;

import android.widget.PopupWindow;

import com.quavidex.ceye.camera.activity.BaseCameraActivity;

public final class ClearHintOnDismissListener implements PopupWindow.OnDismissListener {
    public final BaseCameraActivity activity;

    public ClearHintOnDismissListener(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.loadingDialog = null;
    }
}
