/*
 * Dismisses the given delete dialog on click and takes no other action.
 */
package app.ui.dialog.listeners;

import android.view.View;

import com.quavidex.ceye.common.dialog.DeleteDialogFragment;

public final class DeleteCancelClickListener implements View.OnClickListener {
    public final DeleteDialogFragment dialog;

    public DeleteCancelClickListener(DeleteDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Allowing state loss lets the dismissal go through even after the host's state is saved.
        this.dialog.dismissAllowingStateLoss();
    }
}
