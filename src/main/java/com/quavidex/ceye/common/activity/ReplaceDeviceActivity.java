/*
 * Shows a swipeable pager of six fixed entries, each built from two strings and four resource ids,
 * with a slider indicator that follows the pager. The adapter gets its listener after it is
 * attached to the pager. The screen closes on the home button or when a common event reports a
 * connected device.
 */
package com.quavidex.ceye.common.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.R;

import app.media.AppVersionHelper;
import ui.listener.ReplaceDevicePagerListener;

import com.quavidex.ceye.common.adapter.ViewPagerAdapter;
import com.quavidex.ceye.common.bean.CommonEvent;
import com.quavidex.ceye.common.bean.DeviceReplaceInfo;
import com.quavidex.ceye.databinding.ActivityReplaceDeviceBinding;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.ArrayList;
import java.util.List;

public class ReplaceDeviceActivity extends BaseActivity<ActivityReplaceDeviceBinding> {
    /**
     * The order of the adds in initViews is the order of the pages, and the list is handed to the
     * adapter as it stands.
     */
    public List<DeviceReplaceInfo> deviceList = new ArrayList<>();
    public ViewPagerAdapter pagerAdapter;

    @Override
    public ActivityReplaceDeviceBinding createBinding() {
        return ActivityReplaceDeviceBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The title and the title bar and status bar colours all come from resource ids, and both
        // bar colours use the same colour id.
        getTransparentTitleBar().setTitle(2131689644);
        getTransparentTitleBar().setDisplayShowHomeEnabled(true);
        getTransparentTitleBar().setBackgroundColor(getResources().getColor(2131099709));
        getTransparentTitleBar().setStatusBarBackgroundColor(getResources().getColor(2131099709));

        // Each entry takes two strings followed by four ints that run in parallel steps across the
        // entries, and the last three entries share the same second string.
        deviceList.add(new DeviceReplaceInfo(getString(2131689583), getString(2131689584),
                2131558500, 2131558506,
                2131558512, 2131558518));
        deviceList.add(new DeviceReplaceInfo(getString(2131689525), getString(2131689526),
                2131558501, 2131558507,
                2131558513, 2131558519));
        deviceList.add(new DeviceReplaceInfo(getString(2131689588), getString(2131689516),
                2131558502, 2131558508,
                2131558514, 2131558520));
        deviceList.add(new DeviceReplaceInfo(getString(2131689504), getString(2131689657),
                2131558503, 2131558509,
                2131558515, 2131558521));
        deviceList.add(new DeviceReplaceInfo(getString(2131689522), getString(2131689657),
                2131558504, 2131558510,
                2131558516, 2131558522));
        deviceList.add(new DeviceReplaceInfo(getString(2131689505), getString(2131689657),
                2131558505, 2131558511,
                2131558517, 2131558523));

        pagerAdapter = new ViewPagerAdapter(this, deviceList);
        // Pages within two positions of the current one are kept alive instead of being rebuilt
        // when the user swipes back.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(pagerAdapter);
        // The listener is a field on the adapter and is set only after the adapter is attached to
        // the pager.
        pagerAdapter.listener = new ReplaceDevicePagerListener(this);

        // Configure the indicator's colours, sizes and modes
        int normalColor = getResources().getColor(2131099707);
        int checkedColor = getResources().getColor(2131099696);
        IndicatorOptions options = binding.indicator.options;
        options.normalSliderColor = normalColor;
        options.checkedSliderColor = checkedColor;
        // Sizes are given in dp and converted to pixels: normal sliders are 6 dp wide, the checked
        // one is 17 dp wide, all are 6 dp high, and there is a 10 dp gap between them.
        options.normalSliderWidth = AppVersionHelper.dpToPx(6.0F);
        options.checkedSliderWidth = AppVersionHelper.dpToPx(17.0F);
        options.sliderHeight = AppVersionHelper.dpToPx(6.0F);
        options.sliderGap = AppVersionHelper.dpToPx(10.0F);
        options.slideMode = 4;
        options.indicatorStyle = 4;
        // The options are filled in before the indicator is bound to the pager, so its first draw
        // already uses them.
        binding.indicator.setupWithViewPager(binding.viewPager);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == androidx.appcompat.R.id.home) {
            finish();
        }
    }

    @Override
    public void onCommonEvent(CommonEvent event) {
        // The base class handles the event first, and then only the exact message
        // "EVENT_DEVICE_CONNECTED" closes this screen; the message is assumed non-null.
        super.onCommonEvent(event);
        if (event.getMessage().equals("EVENT_DEVICE_CONNECTED")) {
            finish();
        }
    }
}
