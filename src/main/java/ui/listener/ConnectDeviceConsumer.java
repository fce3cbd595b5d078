/*
 * Runs on the Boolean result of a permission request for the main screen. When the result is true,
 * it initialises the camera manager with the activity and then shows the device connection dialog
 * with an empty argument bundle. A false result does nothing.
 */
package ui.listener;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ceye.common.activity.MainActivity;
import com.quavidex.ceye.common.dialog.DeviceConnectDialog;

public final class ConnectDeviceConsumer implements io.reactivex.functions.Consumer {
    public final MainActivity activity;

    public ConnectDeviceConsumer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void accept(Object obj) {
        FragmentActivity fragmentActivity = this.activity;
        // The cast throws if the emitted value is not a Boolean, and unboxing a null value in the
        // if throws as well.
        Boolean granted = (Boolean) obj;
        if (granted) {
            APCameraManager.getInstance().init(fragmentActivity);
            DeviceConnectDialog dialog = new DeviceConnectDialog();
            dialog.setArguments(new Bundle());
            dialog.showDialog(fragmentActivity.getSupportFragmentManager());
        }
    }
}
