/*
 * Home screen that tracks the connected camera through the APCameraManager singleton, which it
 * joins as a CameraListener in initViews. onCamera switches the layout from the bottom panel to
 * the tabs and shows the camera's name and icon, while onReady switches it back and clears the
 * title. Clicks open the settings menu, ask for location before connecting, open a live view
 * chosen by camera model, or open a preview chosen by the device index stored in MMKV. onDestroy
 * undoes the listener and manager setup, and the back key needs two presses within two seconds to
 * close the screen.
 */
package com.quavidex.ceye.common.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.camera.callback.CameraListener;
import app.media.AppConstants;

import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.baselibrary.http.HttpReqManager;
import com.quavidex.ceye.R;
import com.quavidex.ceye.camera.activity.APCameraActivity;
import com.quavidex.ceye.camera.activity.BaseCameraActivity;
import com.quavidex.ceye.camera.activity.BeautyCameraActivity;
import com.quavidex.ceye.camera.activity.BlackHeadCameraActivity;
import com.quavidex.ceye.camera.activity.DriveCameraActivity;
import com.quavidex.ceye.camera.activity.EarCameraActivity;
import com.quavidex.ceye.camera.activity.MicCameraActivity;
import com.quavidex.ceye.camera.activity.ToothCameraActivity;
import com.quavidex.ceye.common.bean.CommonEvent;
import com.quavidex.ceye.databinding.ActivityMainBinding;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;

import ui.listener.ConnectDeviceConsumer;
import ui.listener.MainUpdateListener;

public class MainActivity extends BaseActivity<ActivityMainBinding> implements CameraListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Device icons looked up by fixed index in onCamera; obtained in initViews before the first
     * onCamera call and recycled in onDestroy.
     */
    public TypedArray deviceIcons;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    public long lastBackPressTime;

    @Override
    public void onReady() {
        binding.layoutBottom.setVisibility(View.VISIBLE);
        binding.layoutTabs.setVisibility(View.GONE);
        binding.titleBar.titleBar.setTitle("");
    }

    @Override
    public void onCamera(APCamera camera) {
        // Posted before the null check, so listeners such as MenuActivity, which finishes on this
        // event, get it even when camera is null.
        EventBus.getDefault().post(new CommonEvent("EVENT_DEVICE_CONNECTED"));
        if (camera == null) return;

        binding.layoutBottom.setVisibility(View.GONE);
        binding.layoutTabs.setVisibility(View.VISIBLE);

        // Only null falls back to the model; an empty name is still shown as is.
        if (camera.getName() == null) {
            binding.titleBar.titleBar.setTitle(camera.getModel());
            binding.textTip.setText(camera.getModel());
        } else {
            binding.titleBar.titleBar.setTitle(camera.getName());
            binding.textTip.setText(camera.getName());
        }

        // Pick the icon from the device icon array by model
        if ("EAR_CAMERA".equals(camera.getModel())) {
            // The indexes here follow the same order as the KEY_SELECT_DEVICE positions in
            // onClick: ear 0, drive 1, AMP 2, beauty 3, tooth 4, blackhead 5. Any other model gets
            // index 6, so both mappings must change together.
            binding.imageHome.setImageResource(deviceIcons.getResourceId(0, DEFAULT_VALUE));
        } else if ("TOOTH_CAMERA".equals(camera.getModel())) {
            binding.imageHome.setImageResource(deviceIcons.getResourceId(4, DEFAULT_VALUE));
        } else if ("BEAUTY_CAMERA".equals(camera.getModel())) {
            binding.imageHome.setImageResource(deviceIcons.getResourceId(3, DEFAULT_VALUE));
        } else if ("DRIVE_CAMERA".equals(camera.getModel())) {
            binding.imageHome.setImageResource(deviceIcons.getResourceId(1, DEFAULT_VALUE));
        } else if ("BLACKHEAD_CAMERA".equals(camera.getModel())) {
            binding.imageHome.setImageResource(deviceIcons.getResourceId(5, DEFAULT_VALUE));
        } else if ("AMP_CAMERA".equals(camera.getModel())) {
            binding.imageHome.setImageResource(deviceIcons.getResourceId(2, DEFAULT_VALUE));
        } else {
            binding.imageHome.setImageResource(deviceIcons.getResourceId(6, DEFAULT_VALUE));
        }
    }

    @Override
    public ActivityMainBinding createBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);

        // Must come before the onCamera call below, because onCamera reads deviceIcons.
        deviceIcons = getResources().obtainTypedArray(R.array.device_icon);

        APCameraManager manager = APCameraManager.getInstance();
        // Registering first and then reading manager.camera means a camera that is already
        // connected is shown right away, and later ones arrive through the listener.
        manager.listeners.add(this);
        APCamera camera = manager.camera;
        if (camera != null) {
            onCamera(camera);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // The manager is set up here only if location permission is already granted; otherwise
            // the connect buttons request it first.
            APCameraManager.getInstance().init(this);
        }

        getTransparentTitleBar().setDisplayShowHomeEnabled(true);
        getTransparentTitleBar().setBackgroundColor(getResources().getColor(R.color.colorBg));
        getTransparentTitleBar().setStatusBarBackgroundColor(getResources().getColor(R.color.colorBg));
        getTransparentTitleBar().setLeftImageResource(R.drawable.img_sett_normal);

        // Sets the first layout for both cases, including no camera, where onCamera was never
        // called.
        if (APCameraManager.getInstance().camera != null) {
            binding.layoutBottom.setVisibility(View.GONE);
            binding.layoutTabs.setVisibility(View.VISIBLE);
        } else {
            binding.layoutBottom.setVisibility(View.VISIBLE);
            binding.layoutTabs.setVisibility(View.GONE);
        }

        binding.imageLive.setOnClickListener(this);
        binding.imageMine.setOnClickListener(this);
        binding.contentFrame.setOnClickListener(this);
        binding.layoutMenu.setOnClickListener(this);
        HttpReqManager.getInstance().getQuaviDexUpdateMessage(AppConstants.APP_NAME, new MainUpdateListener(this));
    }

    @Override
    public void onClick(View v) {
        // The home id belongs to the title bar's left icon, which is set to the settings image in
        // initViews.
        if (v.getId() == androidx.appcompat.R.id.home) {
            startActivity(new Intent(this, MenuActivity.class));
            overridePendingTransition(R.anim.appear, R.anim.disappear);
        } else if (v.getId() == R.id.image_mine || v.getId() == R.id.layout_menu) {
            RxPermissions rxPermissions = new RxPermissions(this);
            // Asks for fine location first; the result goes to ConnectDeviceConsumer.
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new ConnectDeviceConsumer(this));
        } else if (v.getId() == R.id.image_live) {
            APCamera camera = APCameraManager.getInstance().camera;
            // With no connected camera, the live button does nothing.
            if (camera == null) return;
            if ("EAR_CAMERA".equals(camera.getModel())) {
                startActivity(new Intent(this, EarCameraActivity.class));
            } else if ("TOOTH_CAMERA".equals(camera.getModel())) {
                startActivity(new Intent(this, ToothCameraActivity.class));
            } else if ("AMP_CAMERA".equals(camera.getModel())) {
                startActivity(new Intent(this, MicCameraActivity.class));
            } else {
                startActivity(new Intent(this, APCameraActivity.class));
            }
        } else if (v.getId() == R.id.content_frame) {
            // Same key and default as MenuActivity. The default 0, or a missing value, opens the
            // ear preview; 6 or any other value falls through to APCameraActivity.
            int spPosition = MMKV.defaultMMKV().decodeInt("KEY_SELECT_DEVICE:", 0);
            if (spPosition == 0) {
                BaseCameraActivity.startPreview(this, EarCameraActivity.class);
            } else if (spPosition == 1) {
                BaseCameraActivity.startPreview(this, DriveCameraActivity.class);
            } else if (spPosition == 2) {
                BaseCameraActivity.startPreview(this, MicCameraActivity.class);
            } else if (spPosition == 3) {
                BaseCameraActivity.startPreview(this, BeautyCameraActivity.class);
            } else if (spPosition == 4) {
                BaseCameraActivity.startPreview(this, ToothCameraActivity.class);
            } else if (spPosition == 5) {
                BaseCameraActivity.startPreview(this, BlackHeadCameraActivity.class);
            } else {
                BaseCameraActivity.startPreview(this, APCameraActivity.class);
            }
        }
    }

    /**
     * Stops listening to the manager and detaches it from the process lifecycle and from the
     * receiver registration made with its context.
     */
    @Override
    public void onDestroy() {
        APCameraManager manager = APCameraManager.getInstance();
        manager.listeners.remove(this);
        // Releases the array obtained in initViews; onCamera must not run after this.
        deviceIcons.recycle();
        manager.initialized = false;
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
        Context context = manager.context;
        if (context != null) {
            // Only done when the manager still holds a context; unregistering a receiver that was
            // never registered with it would throw.
            context.unregisterReceiver(manager);
        }
        manager.context = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10,000 ms shows the toast. A second press at 11,500 ms (1,500
            // apart) finishes the activity, but one at 13,000 ms (3,000 apart) shows the toast
            // again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), R.string.app_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back press is consumed so the default back handling never runs. Other keys
            // return false without calling super.
            return true;
        }
        return false;
    }

}
