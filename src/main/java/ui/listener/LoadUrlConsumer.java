package ui.listener;

import com.quavidex.ceye.common.activity.BaseActivity;
import com.quavidex.ceye.common.activity.PrivacyAgreementActivity;
import com.quavidex.ceye.databinding.ActivityPrivacyAgreementBinding;

/**
 * Loads the URL captured at construction, whatever value arrives.
 */
public final class LoadUrlConsumer implements io.reactivex.functions.Consumer {
    public final PrivacyAgreementActivity activity;
    public final String url;

    public LoadUrlConsumer(PrivacyAgreementActivity privacyAgreementActivity, String str) {
        this.activity = privacyAgreementActivity;
        this.url = str;
    }

    @Override
    public final void accept(Object obj) {
        BaseActivity baseActivity = this.activity;
        String pageUrl = this.url;
        ((ActivityPrivacyAgreementBinding) baseActivity.binding).webView.loadUrl(pageUrl);
    }
}
