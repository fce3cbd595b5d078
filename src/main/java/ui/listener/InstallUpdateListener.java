/*
 * Runs when the user accepts the new-version dialog on the About page. It hands the file reference
 * from the server's update record to the update helper, with the About activity as context, to
 * start the update. The activity and the update record are both fixed when the listener is built.
 */
package ui.listener;

import com.quavidex.baselibrary.http.bean.QuaviDexUpdateApkMessage;
import com.quavidex.ceye.common.activity.AboutUsActivity;
import com.quavidex.ceye.common.dialog.NewVersionFragment;

import ui.update.UpdateHelper;

public final class InstallUpdateListener implements NewVersionFragment.NewVersionListener {
    public final AboutUsActivity activity;
    public final QuaviDexUpdateApkMessage.UpdatesBean updatesBean;

    public InstallUpdateListener(AboutUsActivity aboutUsActivity, QuaviDexUpdateApkMessage.UpdatesBean updatesBean) {
        this.activity = aboutUsActivity;
        this.updatesBean = updatesBean;
    }

    @Override // com.quavidex.ceye.common.dialog.NewVersionFragment.NewVersionListener
    public final void onUpdate() {
        AboutUsActivity aboutUsActivity = this.activity;
        QuaviDexUpdateApkMessage.UpdatesBean bean = this.updatesBean;
        // Whatever getFile returns is passed to the helper unchanged.
        UpdateHelper.startUpdate(aboutUsActivity, bean.getFile());
    }
}
