/*
 * Dismisses the new-version dialog on click and does nothing else.
 */
package app.ui.dialog.listeners;

import android.view.View;

import com.quavidex.ceye.common.dialog.NewVersionFragment;

public final class NewVersionCancelListener implements View.OnClickListener {
    public final NewVersionFragment dialog;

    public NewVersionCancelListener(NewVersionFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Allowing state loss lets the dismissal go through even after the host's state is saved.
        this.dialog.dismissAllowingStateLoss();
    }
}
