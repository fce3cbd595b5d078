package com.quavidex.ceye.camera;

import static com.quavidex.ceye.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.camera.core.CameraNotifier;

import com.google.gson.Gson;
import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ceye.R;
import com.quavidex.ceye.camera.activity.*;
import com.quavidex.ceye.common.activity.MainActivity;
import com.quavidex.ceye.common.activity.MenuActivity;
import com.quavidex.ceye.common.activity.ReplaceDeviceActivity;
import com.quavidex.ceye.databinding.ActivityMainBinding;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CameraLinkTest {
    private Process camera;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startProcessLifecycle();
    }

    @After
    public void tearDown() throws Exception {
        APCameraManager manager = APCameraManager.getInstance();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
        manager.release();
        APCameraManager.sInstance = null;
        if (camera != null) {
            camera.destroy();
            camera.waitFor();
        }
    }

    private static File info(String json) throws Exception {
        File file = File.createTempFile("info", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        return file;
    }

    private static String title(MainActivity main) {
        return ((TextView) ((ActivityMainBinding) main.binding).titleBar.titleBar.getChildAt(1)).getText().toString();
    }

    @Test
    public void connection() throws Exception {
        camera = startCamera(info("{\"model\":\"EAR_CAMERA\",\"name\":\"My Ear\",\"imu_axis\":\"6\"}"),
                new File("stubs/camera/frames"), null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityMainBinding binding = (ActivityMainBinding) main.binding;
        assertEquals(View.VISIBLE, binding.layoutBottom.getVisibility());
        assertEquals(View.GONE, binding.layoutTabs.getVisibility());
        main.findViewById(androidx.appcompat.R.id.home).performClick();
        Intent menuIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menuIntent.getComponent().getClassName());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
        ReplaceDeviceActivity replace = Robolectric.buildActivity(ReplaceDeviceActivity.class).setup().get();

        wifiConnected("CAM-EAR");
        runUntil(5000, () -> APCameraManager.getInstance().camera != null && binding.layoutTabs.getVisibility() == View.VISIBLE);
        assertEquals("My Ear", title(main));
        assertEquals("My Ear", binding.textTip.getText().toString());
        assertEquals(View.GONE, binding.layoutBottom.getVisibility());
        TypedArray icons = app.getResources().obtainTypedArray(R.array.device_icon);
        assertEquals(app.getDrawable(icons.getResourceId(0, 0)).getConstantState(),
                binding.imageHome.getDrawable().getConstantState());
        assertTrue(menu.isFinishing());
        assertTrue(replace.isFinishing());

        String[][] models = {{"EAR_CAMERA", "0", EarCameraActivity.class.getName()},
                {"TOOTH_CAMERA", "4", ToothCameraActivity.class.getName()},
                {"AMP_CAMERA", "2", MicCameraActivity.class.getName()},
                {"OTHER", "6", APCameraActivity.class.getName()}};
        for (String[] model : models) {
            // a camera without a name: the model stands for it
            APCamera found = new Gson().fromJson("{\"model\":\"" + model[0] + "\"}", APCamera.class);
            if (!model[0].equals("EAR_CAMERA")) {
                APCameraManager.getInstance().camera = found;
                new CameraNotifier(APCameraManager.getInstance()).accept(found);
                assertEquals(model[0], title(main));
                assertEquals(app.getDrawable(icons.getResourceId(Integer.parseInt(model[1]), 0)).getConstantState(),
                        binding.imageHome.getDrawable().getConstantState());
            }
            binding.imageLive.performClick();
            assertEquals(model[2], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
