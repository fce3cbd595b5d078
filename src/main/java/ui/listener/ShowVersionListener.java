/*
 * Runs when the update check on the About page returns update details. It makes the update tag and
 * hint visible and writes the new version name. No dialog is shown here; installing is handled by
 * InstallUpdateListener.
 */
package ui.listener;

import android.view.View;

import com.quavidex.baselibrary.http.HttpReqManager;
import com.quavidex.baselibrary.http.bean.QuaviDexUpdateApkMessage;
import com.quavidex.ceye.common.activity.AboutUsActivity;

public final class ShowVersionListener implements HttpReqManager.GainApkMessage {
    public final AboutUsActivity activity;

    public ShowVersionListener(AboutUsActivity aboutUsActivity) {
        this.activity = aboutUsActivity;
    }

    @Override // com.quavidex.baselibrary.http.HttpReqManager.GainApkMessage
    public final void gainApkMessage(QuaviDexUpdateApkMessage.UpdatesBean updatesBean) {
        // The version text gets a "V" prefix, for example "1.2"
        // becomes "V1.2".
        this.activity.binding.updateTag.setVisibility(View.VISIBLE);
        this.activity.binding.updateHint.setVisibility(View.VISIBLE);
        // A null version name would show as "Vnull", because string concatenation renders null
        // that way.
        this.activity.binding.newVersionText.setText("V" + updatesBean.getVersionName());
    }
}
