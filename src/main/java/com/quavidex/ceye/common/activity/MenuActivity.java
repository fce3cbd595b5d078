/*
 * Settings menu opened from the main screen's title bar. It shows the app version, a badge when
 * the application holds a pending URI, and the selected device's image, looked up by the MMKV
 * KEY_SELECT_DEVICE index in menu_device_icon. Rows open device replacement, the gallery, about,
 * sharing and the privacy text. Sharing decodes a bundled asset, writes it to the external cache
 * and sends it through a FileProvider chooser. Common events update the device image when a device
 * is selected and close the menu when a device connects.
 */
package com.quavidex.ceye.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import app.media.AppVersionHelper;
import ui.listener.MenuBackAction;

import com.quavidex.ceye.CEyeApplication;
import com.quavidex.ceye.R;
import com.quavidex.ceye.common.bean.CommonEvent;
import com.quavidex.ceye.databinding.ActivityMenuBinding;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MenuActivity extends BaseActivity<ActivityMenuBinding> {

    /**
     * Obtained in initViews, read by index in initViews and onCommonEvent, and recycled in
     * onDestroy.
     */
    public TypedArray deviceIcons;

    @Override
    public ActivityMenuBinding createBinding() {
        return ActivityMenuBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getTransparentTitleBar().setDisplayShowHomeEnabled(false);
        MenuBackAction backAction = new MenuBackAction(this, R.drawable.img_back_normal);
        getTitleBar().addAction(backAction);
        binding.textVersion.setText(AppVersionHelper.getVersionName());
        // A null or empty pendingUri hides the badge; anything else shows it.
        if (TextUtils.isEmpty(CEyeApplication.instance.pendingUri)) {
            binding.imageBadge.setVisibility(View.GONE);
        } else {
            binding.imageBadge.setVisibility(View.VISIBLE);
        }
        deviceIcons = getResources().obtainTypedArray(R.array.menu_device_icon);
        int selectDevice = MMKV.defaultMMKV().decodeInt("KEY_SELECT_DEVICE:", 0);
        // getResourceId returns 0 if the index has no resource entry.
        binding.imageDevice.setImageResource(deviceIcons.getResourceId(selectDevice, 0));

        binding.layoutReplace.setOnClickListener(this);
        binding.layoutGallery.setOnClickListener(this);
        binding.layoutAboutUs.setOnClickListener(this);
        binding.layoutShare.setOnClickListener(this);
        binding.layoutPrivacy.setOnClickListener(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_replace) {
            startActivity(new Intent(this, ReplaceDeviceActivity.class));
        } else if (v.getId() == R.id.layout_gallery) {
            GalleryAlbumActivity.start(this);
        } else if (v.getId() == R.id.layout_about_us) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else if (v.getId() == R.id.layout_share) {
            AssetManager am = getResources().getAssets();
            Bitmap bm = null;
            try {
                // The asset name must match a file under assets, or open throws and bm stays null.
                InputStream is = am.open("C eye.png");
                bm = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String name = getExternalCacheDir() + "";
            // The file name is built from two strings, so the later lookup at imagePath must use
            // the same expression to find this file.
            File file = new File(name, getString(R.string.app_name) + getString(R.string.text_share_to_friends) + ".png");
            try {
                FileOutputStream out = new FileOutputStream(file);
                // The bitmap is written as JPEG at quality 80, even though the name ends in .png.
                bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
                out.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            File imagePath = new File(getExternalCacheDir().getPath(), getString(R.string.app_name) + getString(R.string.text_share_to_friends) + ".png");
            // The authority string must match the FileProvider declared for the app, and the cache
            // path must be one that provider exposes, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, "com.quavidex.ceye.fileprovider", imagePath);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to_friends)));
        } else if (v.getId() == R.id.layout_privacy) {
            PrivacyAgreementActivity.start(this, getString(R.string.more_setting_protocol), getString(R.string.readme_privacy));
        }
    }

    @Override
    public void onCommonEvent(CommonEvent event) {
        // Base handling runs first, then the two event checks, which are independent.
        super.onCommonEvent(event);
        if (event.getMessage().equals("EVENT_DEVICE_SELECT")) {
            // For this event the payload must be an Integer index into menu_device_icon; any other
            // type fails the cast.
            int position = (Integer) event.getObject();
            binding.imageDevice.setImageResource(deviceIcons.getResourceId(position, 0));
        }
        if (event.getMessage().equals("EVENT_DEVICE_CONNECTED")) {
            // MainActivity posts this from onCamera, so connecting a device closes the menu and
            // goes back to the main screen.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        deviceIcons.recycle();
        super.onDestroy();
    }
}
