/*
 * Timer callback for CountdownPopup. It clears the popup's timer handle before dismissing, so
 * dismiss does not try to dispose the subscription that is delivering this very call.
 */
package ui.popup;

public final class CountdownDismissConsumer implements io.reactivex.functions.Consumer {
    public final CountdownPopup countdownPopup;

    public CountdownDismissConsumer(CountdownPopup countdownPopup) {
        this.countdownPopup = countdownPopup;
    }

    @Override
    public final void accept(Object obj) {
        CountdownPopup popup = this.countdownPopup;
        popup.timerDisposable = null;
        popup.dismiss();
    }
}
