/*
 * Popup window holding the simple layout on a transparent background. Its content view is measured
 * with unspecified specs at construction, so its natural width and height can be read before the
 * popup is shown.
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

public class SimplePopup extends PopupWindow {
    public final View contentView;

    public SimplePopup(Context context) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_simple, (ViewGroup) null);
        // Passing 0 for each spec means UNSPECIFIED, so the view reports the size its content
        // needs.
        this.contentView.measure(0, 0);
        setContentView(this.contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
