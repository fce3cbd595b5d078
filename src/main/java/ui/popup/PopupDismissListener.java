/*
 * Clears OptionPopup's click listener each time the popup closes, so a listener set for one
 * showing does not carry over into the next.
 */
package ui.popup;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final OptionPopup optionPopup;

    public PopupDismissListener(OptionPopup optionPopup) {
        this.optionPopup = optionPopup;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.optionPopup.clickListener = null;
    }
}
