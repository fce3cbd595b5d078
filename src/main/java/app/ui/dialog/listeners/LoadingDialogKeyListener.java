/*
 * Lets the back key close the loading dialog and passes every other key on unhandled.
 */
package app.ui.dialog.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.quavidex.ceye.common.dialog.LoadingDialogFragment;

public final class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
    public final LoadingDialogFragment dialog;

    public LoadingDialogKeyListener(LoadingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        DialogFragment dialogFragment = this.dialog;
        boolean handled;
        // The back key dismisses the loading dialog
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // Only ACTION_DOWN counts, so one back press dismisses once rather than on both the
            // down and the up event.
            dialogFragment.dismissAllowingStateLoss();
            handled = true;
        } else {
            handled = false;
        }
        // Returning false leaves the key to the dialog's normal handling. Returning true marks the
        // back press as consumed.
        return handled;
    }
}
