/*
 * On click, dismisses the new-version dialog and then calls its update callback.
 */
package app.ui.dialog.listeners;

import android.view.View;

import com.quavidex.ceye.common.dialog.NewVersionFragment;

public final class NewVersionConfirmListener implements View.OnClickListener {
    public final NewVersionFragment dialog;

    public NewVersionConfirmListener(NewVersionFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismissAllowingStateLoss();
        // This callback is not null-checked, so updateListener must be set before the click.
        this.dialog.updateListener.onUpdate();
    }
}
