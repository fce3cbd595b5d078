/*
 * On each emission it drops the activity's initDisposable reference and shows a tip whose text
 * depends on orientation: one string in portrait, another in any other orientation. The item is
 * ignored.
 */
package app.camera.listeners;

import android.content.res.Configuration;

import com.quavidex.ceye.camera.activity.BaseCameraActivity;

public final class ResultToastConsumer implements io.reactivex.functions.Consumer {
    public final BaseCameraActivity activity;

    public ResultToastConsumer(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final void accept(Object obj) {
        BaseCameraActivity baseCameraActivity = this.activity;
        baseCameraActivity.initDisposable = null;
        // string resource ids, chosen by orientation
        if (baseCameraActivity.orientation == Configuration.ORIENTATION_PORTRAIT) {
            baseCameraActivity.showTip(2131689666);
        } else {
            baseCameraActivity.showTip(2131689662);
        }
    }
}
