/*
 * Consent screen whose description text has two terms made tappable and colored through spans from
 * PrivacySpanFactory. Agreeing stores KEY_AGREE in MMKV and then requests storage, location and
 * camera permissions in one request, with the result going to PermissionDoneConsumer. Refusing
 * just closes the screen.
 */
package com.quavidex.ceye.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.media.PrivacySpanFactory;
import ui.listener.PermissionDoneConsumer;

import com.quavidex.ceye.R;
import com.quavidex.ceye.databinding.ActivityPermissionBinding;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;

public class PermissionActivity extends BaseActivity<ActivityPermissionBinding> {

    @Override
    public ActivityPermissionBinding createBinding() {
        return ActivityPermissionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        binding.textAgree.setOnClickListener(this);
        binding.textRefuse.setOnClickListener(this);
        PrivacySpanFactory factory = new PrivacySpanFactory(this);
        TextView textView = binding.textDesc;
        SpannableStringBuilder builder = new SpannableStringBuilder(factory.context.getString(R.string.module_permission_desc));
        // Make the two linked terms inside the description clickable and colored
        int agreementStart = factory.context.getString(R.string.module_permission_desc).indexOf(factory.context.getString(2131689577));
        int privacyStart = factory.context.getString(R.string.module_permission_desc).indexOf(factory.context.getString(2131689576));
        // INCLUSIVE_EXCLUSIVE means text inserted at a span's start joins it, while text at its
        // end does not. The clickable span and the color span use the same range.
        builder.setSpan(factory.new PrivacyServiceSpan(null), agreementStart,
                factory.context.getString(2131689577).length() + agreementStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(factory.context, 2131099698)), agreementStart,
                factory.context.getString(2131689577).length() + agreementStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(factory.new PrivacyPolicySpan(null), privacyStart,
                factory.context.getString(2131689576).length() + privacyStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(factory.context, 2131099698)), privacyStart,
                factory.context.getString(2131689576).length() + privacyStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // Without a link movement method the clickable spans would not get taps; the transparent
        // highlight below hides the press background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(factory.context.getResources().getColor(android.R.color.transparent));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_agree) {
            // Agreement is stored before the permission result arrives, so it stays recorded even
            // if permissions are denied.
            MMKV.defaultMMKV().encode("KEY_AGREE", true);
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
                    .subscribe(new PermissionDoneConsumer(this));
        } else if (v.getId() == R.id.text_refuse) {
            finish();
        }
    }
}
