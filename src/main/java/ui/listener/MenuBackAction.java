/*
 * Title-bar image action that closes the menu screen. The exit uses the slide-out-to-bottom
 * animation and no enter animation.
 */
package ui.listener;

import android.view.View;

import com.quavidex.baselibrary.widget.TitleBar;
import com.quavidex.ceye.R;
import com.quavidex.ceye.common.activity.MenuActivity;

public class MenuBackAction extends TitleBar.ImageAction {
    public final MenuActivity activity;

    public MenuBackAction(MenuActivity activity, int i) {
        super(i);
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        this.activity.finish();
        // The transition override applies to the finish just requested, so it has to follow that
        // call directly.
        this.activity.overridePendingTransition(0, R.anim.anim_pop_bottom_out);
    }
}
