/*
 * Builds the about screen from the update record cached by the HTTP manager. With a cached record,
 * it shows that record's version name prefixed with V and the new-version marker. With none, it
 * shows the installed version name and asks the server for update info through a
 * ShowVersionListener. Clicks on the two statement rows open PrivacyAgreementActivity with a pair
 * of strings. A click on the version row opens NewVersionFragment only while a record is cached.
 */
package com.quavidex.ceye.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import ui.listener.InstallUpdateListener;
import ui.listener.ShowVersionListener;

import app.media.AppConstants;
import app.media.AppVersionHelper;

import com.quavidex.baselibrary.http.HttpReqManager;
import com.quavidex.baselibrary.http.bean.QuaviDexUpdateApkMessage;
import com.quavidex.ceye.R;
import com.quavidex.ceye.common.dialog.NewVersionFragment;
import com.quavidex.ceye.databinding.ActivityAboutUsBinding;

/**
 * 关于页
 */
public class AboutUsActivity extends BaseActivity<ActivityAboutUsBinding> {

    @Override
    public ActivityAboutUsBinding createBinding() {
        return ActivityAboutUsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // getTitleBar runs inside initViews, before the base onCreate checks titleBarUtil. That
        // makes the util non-null there, so this screen gets the light status bar.
        getTitleBar().setTitle(2131689499);
        getTitleBar().setDisplayShowHomeEnabled(true);

        QuaviDexUpdateApkMessage.UpdatesBean updateBean = HttpReqManager.getInstance().getUpdateBean();
        binding.imageNewVersion.setVisibility(updateBean == null ? View.GONE : View.VISIBLE);
        if (updateBean == null) {
            binding.aboutVersionName.setText(AppVersionHelper.getVersionName());
            HttpReqManager.getInstance().getQuaviDexUpdateMessage(AppConstants.APP_NAME, new ShowVersionListener(this));
        } else {
            binding.aboutVersionName.setText("V" + updateBean.getVersionName());
        }

        binding.aboutPrivateStatement.setOnClickListener(this);
        binding.aboutServiceStatement.setOnClickListener(this);
        binding.aboutVersion.setOnClickListener(this);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onClick(View v) {
        if (v.getId() == R.id.about_private_statement) {
            PrivacyAgreementActivity.start(this, getString(2131689641), getString(2131689674));
        } else if (v.getId() == R.id.about_service_statement) {
            PrivacyAgreementActivity.start(this, getString(2131689676), getString(2131689675));
        } else if (v.getId() == R.id.about_version) {
            // The cache is read again at click time rather than kept from initViews, so a record
            // stored after the screen opened is picked up. With no record, the click does nothing.
            QuaviDexUpdateApkMessage.UpdatesBean updateBean = HttpReqManager.getInstance().getUpdateBean();
            if (updateBean != null) {
                NewVersionFragment newVersionFragment = new NewVersionFragment();
                newVersionFragment.show(getSupportFragmentManager(), "");
                newVersionFragment.updateListener = new InstallUpdateListener(this, updateBean);
            }
        } else if (v.getId() == androidx.appcompat.R.id.home) {
            finish();
        }
    }

}
