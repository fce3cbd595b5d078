/*
 * Clears the activity's menuPopup field on dismiss; ShowMenuConsumer builds a menu only while that
 * field is null, so without this reset the menu could not open again.
 */
package app.camera.listeners;

import android.widget.PopupWindow;

import com.quavidex.ceye.camera.activity.BaseCameraActivity;

public final class ClearMenuOnDismissListener implements PopupWindow.OnDismissListener {
    public final BaseCameraActivity activity;

    public ClearMenuOnDismissListener(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.menuPopup = null;
    }
}
