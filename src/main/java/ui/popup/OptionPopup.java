/*
 * Popup with three option labels that act as a single choice. The constructor marks option 1, 2 or
 * 3 as selected; any other value leaves all three unselected. A tap on a label clears all three
 * and selects the tapped one. The tap is then forwarded to clickListener, if one is set, and the
 * popup is dismissed. The dismiss listener sets clickListener back to null, so a caller has to
 * assign it again each time the popup is shown.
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

public class OptionPopup extends PopupWindow implements View.OnClickListener {
    public View.OnClickListener clickListener;
    public final TextView firstOption;
    public final TextView secondOption;
    public final TextView thirdOption;

    public OptionPopup(Context context, int selectedOption) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.popupwindow_options, (ViewGroup) null);
        setContentView(inflate);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the background drawable above, these let a touch outside the popup or the
        // back key close it.
        setOutsideTouchable(true);
        setFocusable(true);
        // Dismissal from any path, whether a tap, an outside touch or the back key, drops the
        // caller's listener.
        setOnDismissListener(new PopupDismissListener(this));
        firstOption = inflate.findViewById(R.id.tv_media_option_1);
        secondOption = inflate.findViewById(R.id.tv_media_option_2);
        thirdOption = inflate.findViewById(R.id.tv_media_option_3);
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        // Each case returns at once; for example a value of 2 selects only the second label, and 0
        // selects none.
        switch (selectedOption) {
            case 1:
                firstOption.setSelected(true);
                return;
            case 2:
                secondOption.setSelected(true);
                return;
            case 3:
                thirdOption.setSelected(true);
                return;
            default:
                return;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View target) {
        // Clearing all three first leaves only the tapped label selected afterwards.
        firstOption.setSelected(false);
        secondOption.setSelected(false);
        thirdOption.setSelected(false);
        if (target.getId() == R.id.tv_media_option_1) {
            secondOption.setSelected(false);
            thirdOption.setSelected(false);
            TextView first = firstOption;
            // The label was cleared above, so this toggle always ends selected; tapping option 1
            // twice leaves it selected both times.
            first.setSelected(!first.isSelected());
        } else if (target.getId() == R.id.tv_media_option_2) {
            firstOption.setSelected(false);
            thirdOption.setSelected(false);
            TextView second = secondOption;
            second.setSelected(!second.isSelected());
        } else if (target.getId() == R.id.tv_media_option_3) {
            firstOption.setSelected(false);
            secondOption.setSelected(false);
            TextView third = thirdOption;
            third.setSelected(!third.isSelected());
        }
        // The listener runs after the selection update, so it can read the new state from the
        // labels.
        View.OnClickListener onClickListener = this.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(target);
        }
        // Dismissing fires PopupDismissListener, which nulls clickListener, so the forward above
        // has to happen first.
        dismiss();
    }

    public void refresh() {
    }
}
