/*
 * Rx consumer that ignores the emitted value and loads the stored URL into the privacy page's web
 * view. The emission only serves as the trigger for the load.
 */
package ui.listener;

import com.quavidex.ceye.common.activity.PrivacyAgreementActivity;

public final class LoadUrlConsumer implements io.reactivex.functions.Consumer {
    public final PrivacyAgreementActivity activity;
    public final String url;

    public LoadUrlConsumer(PrivacyAgreementActivity privacyAgreementActivity, String str) {
        this.activity = privacyAgreementActivity;
        this.url = str;
    }

    @Override
    public final void accept(Object obj) {
        this.activity.binding.webView.loadUrl(this.url);
    }
}
