/*
 * Web view callbacks for the privacy agreement page. The loading dialog is dismissed each time a
 * page finishes loading, and the web view's background turns white when a load error is reported.
 */
package ui.listener;

import android.graphics.Color;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavidex.ceye.common.activity.PrivacyAgreementActivity;

public class PrivacyWebViewClient extends WebViewClient {
    public final PrivacyAgreementActivity activity;

    public PrivacyWebViewClient(PrivacyAgreementActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Dismissing with state loss allowed avoids the exception that a normal dismiss would
        // raise after the activity has saved its state.
        this.activity.loadingDialog.dismissAllowingStateLoss();
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // This callback can also fire for failed sub-resources, not only for the main page.
        this.activity.binding.webView.setBackgroundColor(Color.WHITE);
    }
}
