/*
 * Implements the view pager adapter's page-selection interface for the replace-device screen,
 * which it holds.
 */
package ui.listener;

import com.quavidex.ceye.common.activity.ReplaceDeviceActivity;
import com.quavidex.ceye.common.adapter.ViewPagerAdapter;

public final class ReplaceDevicePagerListener implements ViewPagerAdapter.PageSelectionListener {
    public final ReplaceDeviceActivity activity;

    public ReplaceDevicePagerListener(ReplaceDeviceActivity replaceDeviceActivity) {
        this.activity = replaceDeviceActivity;
    }
}
