/*
 * Popup window showing one message that can close itself after one second. startCountdown
 * schedules a one-second RxJava timer, delivered on the main thread to CountdownDismissConsumer,
 * which clears the handle and dismisses. A manual dismiss before then disposes the pending timer,
 * so it never fires on a popup that is already closed.
 */
package ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavidex.ceye.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class CountdownPopup extends PopupWindow {
    public View contentView;
    public TextView countdownText;
    public Disposable timerDisposable = null;

    public CountdownPopup(Context context, int stringResId) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_countdown, (ViewGroup) null);
        // Passing 0 for both specs means UNSPECIFIED, so the view takes its natural size. Callers
        // can read that size to position the popup before it is shown.
        this.contentView.measure(0, 0);
        this.countdownText = this.contentView.findViewById(R.id.message);
        // The argument is treated as a string resource ID; an ID that does not exist makes setText
        // throw.
        this.countdownText.setText(stringResId);
        setContentView(this.contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // Dismisses the popup one second later on the main thread
    public final void startCountdown() {
        this.timerDisposable = Observable.timer(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new CountdownDismissConsumer(this));
    }

    @Override // android.widget.PopupWindow
    public void dismiss() {
        if (this.timerDisposable != null && !this.timerDisposable.isDisposed()) {
            // Cancels a countdown that is still pending, so a manual dismiss is not followed by a
            // second one from the timer.
            this.timerDisposable.dispose();
        }
        this.timerDisposable = null;
        super.dismiss();
    }
}
