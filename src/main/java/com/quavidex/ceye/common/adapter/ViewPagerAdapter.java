/*
 * Shows one page per DeviceReplaceInfo, drawing each with its unselected background and logo
 * unless its position equals selectedIndex. selectedIndex starts from the value stored under
 * "KEY_SELECT_DEVICE:" in MMKV's default instance, or 0 if none is stored. Each page is a plain
 * inflated view whose name area gets a click listener given this adapter and the page's position.
 */
package com.quavidex.ceye.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.ui.listeners.DeviceSelectClickListener;

import com.quavidex.ceye.R;
import com.quavidex.ceye.common.bean.DeviceReplaceInfo;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    public Context context;
    public List<DeviceReplaceInfo> devices = new ArrayList<>();
    public int selectedIndex;

    public PageSelectionListener listener;

    public ViewPagerAdapter(Context context, List<DeviceReplaceInfo> devices) {
        this.context = context;
        // The list passed in replaces the empty default, so a null argument makes getCount throw.
        this.devices = devices;
        selectedIndex = MMKV.defaultMMKV().decodeInt("KEY_SELECT_DEVICE:", 0);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pager, container, false);
        DeviceReplaceInfo device = devices.get(position);
        LinearLayout linearLayout = view.findViewById(R.id.linearName);
        ImageView imageView = view.findViewById(R.id.imageDevice);
        ImageView imageLogo = view.findViewById(R.id.imageLogo);
        TextView textName = view.findViewById(R.id.textName);
        TextView textModel = view.findViewById(R.id.textModel);
        // Unselected drawables go on first and are overwritten for the selected page, so each page
        // shows exactly one pair.
        imageView.setImageResource(device.getUnselectBg());
        imageLogo.setImageResource(device.getUnselectLogo());
        textName.setText(device.getDeviceName());
        textModel.setText(device.getModel());
        if (selectedIndex == position) {
            imageView.setImageResource(device.getSelectBg());
            imageLogo.setImageResource(device.getSelectLogo());
        }
        // Pages at positions 3, 4 and 5 get dark model text; every other page gets white.
        if (position == 3 || position == 4 || position == 5) {
            textModel.setTextColor(context.getResources().getColor(R.color.text_black_2));
        } else {
            textModel.setTextColor(context.getResources().getColor(R.color.white));
        }
        linearLayout.setOnClickListener(new DeviceSelectClickListener(this, position));
        container.addView(view);
        // The view itself is the page key, which is why isViewFromObject compares by identity and
        // destroyItem removes it directly.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page reports as gone, so notifyDataSetChanged rebuilds all of them and a changed
        // selectedIndex shows up.
        return POSITION_NONE;
    }

    public interface PageSelectionListener {
    }
}
