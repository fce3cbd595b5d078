/*
 * Sets the activity's tipPopup field back to null once that popup is dismissed, so the activity
 * stops referring to a closed popup.
 */
package app.camera.listeners;

import android.widget.PopupWindow;

import com.quavidex.ceye.camera.activity.BaseCameraActivity;

public final class ClearPopupRefOnDismiss implements PopupWindow.OnDismissListener {
    public final BaseCameraActivity activity;

    public ClearPopupRefOnDismiss(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.tipPopup = null;
    }
}
