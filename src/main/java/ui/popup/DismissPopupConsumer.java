/*
 * Rx consumer that clears the loading popup's disposable and then dismisses it, so dismiss has
 * nothing left to dispose.
 */
package ui.popup;

public final class DismissPopupConsumer implements io.reactivex.functions.Consumer {
    public final LoadingPopup loadingPopup;

    public DismissPopupConsumer(LoadingPopup loadingPopup) {
        this.loadingPopup = loadingPopup;
    }

    @Override
    public final void accept(Object obj) {
        LoadingPopup popup = this.loadingPopup;
        popup.disposable = null;
        popup.dismiss();
    }
}
