/*
 * Bottom-anchored dialog that shows the previously selected device, read as an index from MMKV,
 * with its name and an animated image, and offers a shortcut to the system Wi-Fi settings. The
 * stored index selects matching entries in a string array and a typed array of drawables, and the
 * chosen drawable is started as a frame animation that onDestroy stops. Tapping the cancel or the
 * Wi-Fi view dismisses the dialog, and only the Wi-Fi view also opens settings.
 */
package com.quavidex.ceye.common.dialog;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.dialog.BaseDialogFragment;
import com.quavidex.ceye.R;
import com.quavidex.ceye.databinding.DialogDeviceConnectBinding;
import com.tencent.mmkv.MMKV;

public class DeviceConnectDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Kept as a field so onDestroy can stop the same animation started during setup.
     */
    public AnimationDrawable animation;

    @Override
    public ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogDeviceConnectBinding.inflate(inflater, container, false);
    }

    @Override
    public void initAllMembersData(View view, Bundle savedInstanceState) {
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        ((DialogDeviceConnectBinding) bindView).textCancel.setOnClickListener(this);
        ((DialogDeviceConnectBinding) bindView).textWifi.setOnClickListener(this);

        // Both arrays are indexed by the same stored value, so they must stay equal in length and
        // order; an index past the string array's end throws.
        String[] stringArray = getResources().getStringArray(2130903041);
        TypedArray tArray = getResources().obtainTypedArray(2130903042);

        // Defaults to 0, the first entry, when nothing has been saved under this key.
        int selectIndex = MMKV.defaultMMKV().decodeInt("KEY_SELECT_DEVICE:", 0);
        ((DialogDeviceConnectBinding) bindView).textMessage.setText(stringArray[selectIndex]);
        ((DialogDeviceConnectBinding) bindView).imageDevice.setImageResource(tArray.getResourceId(selectIndex, 0));
        // The typed array is returned to the system once the resource id is read and must not be
        // used afterwards.
        tArray.recycle();

        // The cast assumes the selected drawable is an AnimationDrawable, otherwise it throws
        // ClassCastException.
        animation = (AnimationDrawable) ((DialogDeviceConnectBinding) bindView).imageDevice.getDrawable();
        animation.start();
    }

    @Override
    public void onClick(View view) {
        // Dismisses before anything else, allowing state loss so it does not throw if the host has
        // already saved its state.
        dismissAllowingStateLoss();
        if (view.getId() == R.id.text_wifi) {
            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initAllMembersData ever ran.
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }
}
