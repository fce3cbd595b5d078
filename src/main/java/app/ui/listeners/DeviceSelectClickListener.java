/*
 * Makes the clicked device the selected one. It stores the index in the adapter, redraws, posts
 * the choice on the default EventBus, saves it in the default MMKV store, and opens a
 * device-connect dialog when the adapter has a page listener. The steps run in that order, so
 * subscribers and the stored value already hold the new index when the dialog appears.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ui.listener.ReplaceDevicePagerListener;

import com.quavidex.ceye.common.adapter.ViewPagerAdapter;
import com.quavidex.ceye.common.bean.CommonEvent;
import com.quavidex.ceye.common.dialog.DeviceConnectDialog;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public final class DeviceSelectClickListener implements View.OnClickListener {
    public final ViewPagerAdapter adapter;
    public final int deviceIndex;

    public DeviceSelectClickListener(ViewPagerAdapter adapter, int deviceIndex) {
        this.adapter = adapter;
        this.deviceIndex = deviceIndex;
    }

    @Override
    public final void onClick(View view) {
        ViewPagerAdapter viewPagerAdapter = this.adapter;
        viewPagerAdapter.selectedIndex = this.deviceIndex;
        viewPagerAdapter.notifyDataSetChanged();
        // Subscribers receive the index boxed as an Integer in a CommonEvent named
        // EVENT_DEVICE_SELECT.
        EventBus.getDefault().post(new CommonEvent("EVENT_DEVICE_SELECT", Integer.valueOf(viewPagerAdapter.selectedIndex)));
        MMKV mmkv = MMKV.defaultMMKV();
        // Written under the key "KEY_SELECT_DEVICE:", including the trailing colon, so readers
        // must use that exact key.
        mmkv.encode("KEY_SELECT_DEVICE:", viewPagerAdapter.selectedIndex);
        ViewPagerAdapter.PageSelectionListener listener = viewPagerAdapter.listener;
        if (listener != null) {
            // The listener is cast to ReplaceDevicePagerListener, so any other listener type
            // throws ClassCastException here.
            FragmentActivity activity = ((ReplaceDevicePagerListener) listener).activity;
            DeviceConnectDialog dialog = new DeviceConnectDialog();
            // An empty Bundle is attached so the dialog's arguments are non-null.
            dialog.setArguments(new Bundle());
            dialog.showDialog(activity.getSupportFragmentManager());
        }
    }
}
