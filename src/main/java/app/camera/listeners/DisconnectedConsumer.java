/*
 * Handles a lost camera connection: it clears the connected flag, stops any recording, closes the
 * tip and menu popups, then shows a disconnect dialog that finishes the activity when dismissed.
 */
package app.camera.listeners;

import com.quavidex.baselibrary.dialog.BaseDialogFragment;
import com.quavidex.ceye.camera.activity.BaseCameraActivity;
import com.quavidex.ceye.camera.dialog.DisconnectedDialog;

public final class DisconnectedConsumer implements io.reactivex.functions.Consumer {
    public final BaseCameraActivity activity;

    public DisconnectedConsumer(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final void accept(Object obj) {
        BaseCameraActivity baseCameraActivity = this.activity;
        // Cleared first, so ConnectedPredicate rejects and DisconnectedPredicate accepts every
        // item from here on.
        baseCameraActivity.connected = false;
        baseCameraActivity.stopRecording(false);
        baseCameraActivity.dismissTip();
        baseCameraActivity.dismissMenuPopup();
        BaseDialogFragment baseDialogFragment = new DisconnectedDialog();
        baseDialogFragment.setCanceledOnBack(false);
        baseDialogFragment.setCanceledOnTouchOutside(false);
        baseDialogFragment.setTransparentBackground(true);
        // Back presses and outside touches are disabled above, so dismissing the dialog is the
        // path that ends the activity.
        baseDialogFragment.setOnDismissListener(() -> baseCameraActivity.finish());
        baseDialogFragment.showDialog(baseCameraActivity.getSupportFragmentManager());
    }
}
