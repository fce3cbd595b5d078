// Stand-in for zhpan's page indicator (com.zhpan.indicator), which no registry here serves: holds the
// options and follows a ViewPager's page count and current page; IndicatorView draws the marks.
package com.zhpan.indicator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.indicator.option.IndicatorOptions;

public class BaseIndicatorView extends View implements ViewPager.OnPageChangeListener {
    public IndicatorOptions options = new IndicatorOptions();
    protected int pageCount;
    protected int currentPosition;

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        pageCount = adapter == null ? 0 : adapter.getCount();
        currentPosition = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
