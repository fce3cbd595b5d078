/*
 * Runs when the update check for the main screen returns an update. It shows the new-version
 * dialog over the main activity and stores the update file in the application's pendingUri. It
 * then attaches a MainInstallListener built from the same update record, so that accepting the
 * dialog starts that update.
 */
package ui.listener;

import com.quavidex.baselibrary.http.HttpReqManager;
import com.quavidex.baselibrary.http.bean.QuaviDexUpdateApkMessage;
import com.quavidex.ceye.CEyeApplication;
import com.quavidex.ceye.common.activity.MainActivity;
import com.quavidex.ceye.common.dialog.NewVersionFragment;

public final class MainUpdateListener implements HttpReqManager.GainApkMessage {
    public final MainActivity activity;

    public MainUpdateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.quavidex.baselibrary.http.HttpReqManager.GainApkMessage
    public final void gainApkMessage(QuaviDexUpdateApkMessage.UpdatesBean updatesBean) {
        MainActivity mainActivity = this.activity;
        NewVersionFragment fragment = new NewVersionFragment();
        // The dialog is shown with an empty tag.
        fragment.show(mainActivity.getSupportFragmentManager(), "");
        // The file reference is stored application-wide as well as inside the install listener.
        CEyeApplication.instance.pendingUri = updatesBean.getFile();
        fragment.updateListener = new MainInstallListener(mainActivity, updatesBean);
    }
}
