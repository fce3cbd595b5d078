/*
 * On click, runs the delete dialog's confirm callback if one is set, then dismisses the dialog.
 */
package app.ui.dialog.listeners;

import android.view.View;

import com.quavidex.ceye.common.dialog.DeleteDialogFragment;

public final class DeleteConfirmClickListener implements View.OnClickListener {
    public final DeleteDialogFragment dialog;

    public DeleteConfirmClickListener(DeleteDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DeleteDialogFragment.DeleteConfirmListener deleteConfirmListener = this.dialog.deleteListener;
        // Without a callback the click only closes the dialog.
        if (deleteConfirmListener != null) {
            // The callback runs while the dialog is still showing, before the dismissal.
            deleteConfirmListener.onConfirm();
        }
        this.dialog.dismissAllowingStateLoss();
    }
}
