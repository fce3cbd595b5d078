/*
 * Feeds a ViewPager one ImageFragment per MediaData, built on demand from its uri string; the
 * public mediaList is read live for both the page count and each page.
 */
package com.quavidex.ceye.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quavidex.ceye.common.bean.MediaData;
import com.quavidex.ceye.common.fragment.ImageFragment;

import java.util.List;

public class MediaPagerAdapter extends FragmentStatePagerAdapter {

    public List<MediaData> mediaList;

    public MediaPagerAdapter(@NonNull FragmentManager fm, List<MediaData> mediaList) {
        // Only the visible page reaches the resumed state; its neighbours stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mediaList = mediaList;
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        MediaData data = mediaList.get(position);
        return new ImageFragment(data.getUri());
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page reports as gone, so notifyDataSetChanged rebuilds all fragments from
        // mediaList.
        return POSITION_NONE;
    }
}
