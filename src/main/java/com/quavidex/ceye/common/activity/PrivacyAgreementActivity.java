/*
 * Shows a web page, named by intent extras, in a WebView behind a loading dialog, with a title bar
 * carrying the given title. start() packs the "title" and "url" extras that initViews later reads,
 * and initViews configures the WebView, shows the dialog and schedules the page load half a second
 * later on the main thread. The home button walks back through the WebView's history before
 * closing the screen. onDestroy cancels any pending load and tears the WebView down before the
 * base class runs its own teardown.
 */
package com.quavidex.ceye.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.appcompat.R;

import ui.listener.ConsumeLongClickListener;
import ui.listener.LoadUrlConsumer;
import ui.listener.PrivacyWebViewClient;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.quavidex.ceye.common.dialog.LoadingDialogFragment;
import com.quavidex.ceye.databinding.ActivityPrivacyAgreementBinding;

import java.util.concurrent.TimeUnit;

public class PrivacyAgreementActivity extends BaseActivity<ActivityPrivacyAgreementBinding> {
    public LoadingDialogFragment loadingDialog;
    public Disposable loadTimer;

    /**
     * The extra keys "title" and "url" must match the keys read in initViews, or the screen opens
     * with a null title and URL.
     */
    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, PrivacyAgreementActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    public ActivityPrivacyAgreementBinding createBinding() {
        return ActivityPrivacyAgreementBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(title);

        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript and DOM storage are switched on here, and the page's scripts depend on them.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        binding.webView.setOnLongClickListener(ConsumeLongClickListener.INSTANCE);
        binding.webView.setWebViewClient(new PrivacyWebViewClient(this));
        loadingDialog = new LoadingDialogFragment();
        // The dialog is shown before the delayed load is scheduled, so it is already on screen
        // when the load starts.
        loadingDialog.showDialog(getSupportFragmentManager());

        // Load the page after a 500 ms delay, delivered on the main thread; onDestroy cancels it
        loadTimer = Flowable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadUrlConsumer(PrivacyAgreementActivity.this, url));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Home goes back one page while the WebView has history and closes the activity only when
        // there is no earlier page.
        if (id == androidx.appcompat.R.id.home) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
            } else finish();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing first stops a still-pending delayed load from being delivered while the
        // WebView is being torn down.
        loadTimer.dispose();
        // The WebView is emptied, its history cleared and it is detached from its parent before
        // destroy() is called, all before super.onDestroy().
        binding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        binding.webView.clearHistory();
        ((ViewGroup) binding.webView.getParent()).removeView(binding.webView);
        binding.webView.destroy();
        super.onDestroy();
    }
}
