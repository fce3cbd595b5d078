package ui.listener;

import com.quavidex.baselibrary.http.HttpReqManager;
import com.quavidex.baselibrary.http.bean.QuaviDexUpdateApkMessage;
import com.quavidex.ceye.common.activity.AboutUsActivity;
import com.quavidex.ceye.common.activity.BaseActivity;
import com.quavidex.ceye.databinding.ActivityAboutUsBinding;

/**
 * Update-check callback for the About screen. It reveals the update marker and shows the new
 * version name.
 */
public final class ShowVersionListener implements HttpReqManager.GainApkMessage {
    public final AboutUsActivity activity;

    public ShowVersionListener(AboutUsActivity aboutUsActivity) {
        this.activity = aboutUsActivity;
    }

    @Override // com.quavidex.baselibrary.http.HttpReqManager.GainApkMessage
    public final void gainApkMessage(QuaviDexUpdateApkMessage.UpdatesBean updatesBean) {
        // Visibility 0 is View.VISIBLE. The version text gets a "V" prefix, for example "1.2"
        // becomes "V1.2".
        BaseActivity baseActivity = this.activity;
        ((ActivityAboutUsBinding) baseActivity.binding).updateTag.setVisibility(0);
        ((ActivityAboutUsBinding) baseActivity.binding).updateHint.setVisibility(0);
        ((ActivityAboutUsBinding) baseActivity.binding).newVersionText.setText("V" + updatesBean.getVersionName());
    }
}
