/*
 * Full-screen pager over the pictures from MediaFileLoader, starting at the index passed as
 * EXTRA_POSITION. Window flags go full screen with the navigation bar hidden in landscape and back
 * to a normal window in portrait, both at start and on each configuration change. A
 * MediaOrientationListener runs from creation until destroy, and applyOrientation requests a new
 * orientation only while none is locked. The activity also stays in MediaFileLoader's selected
 * collection for its whole life.
 */
package com.quavidex.ceye.common.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import app.media.MediaFileLoader;
import ui.listener.MediaBackClickListener;
import ui.listener.MediaOrientationListener;

import com.quavidex.ceye.common.adapter.MediaPagerAdapter;
import com.quavidex.ceye.databinding.ActivityMediaBinding;

public class MediaActivity extends BaseActivity<ActivityMediaBinding> {
    public static final int DEFAULT_POSITION = 0;
    public MediaPagerAdapter pagerAdapter;

    public OrientationEventListener orientationListener;
    /**
     * Last orientation applied, as an ActivityInfo constant; applyOrientation compares against it
     * to skip repeat requests.
     */
    public int orientation;
    // -1 while the orientation is not locked
    public int lockedOrientation = -1;
    public int savedOrientation;

    @Override
    public ActivityMediaBinding createBinding() {
        return ActivityMediaBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        applyTransparentStatusBar();
        binding.imageBack.setOnClickListener(new MediaBackClickListener(this));

        // Index of the picture to open first; 0 when the extra is absent.
        int position = getIntent().getIntExtra("EXTRA_POSITION", DEFAULT_POSITION);

        orientationListener = new MediaOrientationListener(this, this);
        orientationListener.enable();

        // The picture list is loaded once here, so files added later do not appear until the
        // activity is created again.
        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), MediaFileLoader.Holder.INSTANCE.loadPictures());
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        // Keeps two pages on each side of the current one alive while swiping.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, since the item index only applies to an attached adapter.
        binding.viewPager.setCurrentItem(position);

        MediaFileLoader.Holder.INSTANCE.selected.add(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Full screen in landscape, normal window in portrait
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Example: with orientation PORTRAIT and lockedOrientation -1, a LANDSCAPE request is stored
     * and applied. Another LANDSCAPE request, or any request while lockedOrientation is not -1,
     * does nothing.
     */
    public static void applyOrientation(MediaActivity activity, int newOrientation) {
        // Only request a new orientation when it changed and is not locked
        if (activity.orientation != newOrientation && activity.lockedOrientation == -1) {
            activity.orientation = newOrientation;
            activity.setRequestedOrientation(newOrientation);
        }
    }

    @Override
    public void onDestroy() {
        MediaFileLoader.Holder.INSTANCE.selected.remove(this);
        // Stops orientation callbacks, which would otherwise keep calling into a destroyed
        // activity.
        orientationListener.disable();
        super.onDestroy();
    }
}
