/*
 * Runs when the user accepts the new-version dialog on the main screen, which MainUpdateListener
 * attaches. It passes the update's file reference to the update helper, with the main activity as
 * context. The activity and update record come from the constructor and do not change.
 */
package ui.listener;

import com.quavidex.baselibrary.http.bean.QuaviDexUpdateApkMessage;
import com.quavidex.ceye.common.activity.MainActivity;
import com.quavidex.ceye.common.dialog.NewVersionFragment;

import ui.update.UpdateHelper;

public final class MainInstallListener implements NewVersionFragment.NewVersionListener {
    public final MainActivity activity;
    public final QuaviDexUpdateApkMessage.UpdatesBean updatesBean;

    public MainInstallListener(MainActivity mainActivity, QuaviDexUpdateApkMessage.UpdatesBean updatesBean) {
        this.activity = mainActivity;
        this.updatesBean = updatesBean;
    }

    @Override // com.quavidex.ceye.common.dialog.NewVersionFragment.NewVersionListener
    public final void onUpdate() {
        MainActivity mainActivity = this.activity;
        QuaviDexUpdateApkMessage.UpdatesBean bean = this.updatesBean;
        UpdateHelper.startUpdate(mainActivity, bean.getFile());
    }
}
