/*
 * Popup window holding the loading layout on a transparent background, with its content measured
 * at its natural size on construction. It can hold one Disposable. Dismissing disposes it if still
 * active and then drops it, so closing the popup cancels any work tied to it.
 */
package ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quavidex.ceye.R;

import io.reactivex.disposables.Disposable;

public class LoadingPopup extends PopupWindow {
    public Disposable disposable = null;
    public View contentView;

    public LoadingPopup(Context context) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_loading, (ViewGroup) null);
        // Zero specs mean UNSPECIFIED, which gives the natural size before the popup is shown.
        this.contentView.measure(0, 0);
        setContentView(this.contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override // android.widget.PopupWindow
    public void dismiss() {
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
        // Resetting the field lets the popup be shown again without an old handle being disposed
        // twice.
        this.disposable = null;
        super.dismiss();
    }
}
