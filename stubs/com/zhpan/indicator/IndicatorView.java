// Stand-in for zhpan's IndicatorView (see BaseIndicatorView): one rounded bar a page, the current
// page's in the checked colour and width, centred in the view.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zhpan.indicator.base.BaseIndicatorView;

/**
 * The view's width covers all marks plus the gaps between them. For three pages with normal width
 * 8, gap 4 and checked width 16, that is 2 × (8 + 4) + 16 = 40 px, and drawing starts at half the
 * spare width.
 */
public class IndicatorView extends BaseIndicatorView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float contentWidth() {
        return pageCount == 0 ? 0 : (pageCount - 1) * (options.normalSliderWidth + options.sliderGap) + options.checkedSliderWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) Math.ceil(contentWidth()), widthMeasureSpec),
                resolveSize((int) Math.ceil(options.sliderHeight), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - contentWidth()) / 2;
        float top = (getHeight() - options.sliderHeight) / 2;
        float radius = options.sliderHeight / 2;
        for (int page = 0; page < pageCount; page++) {
            boolean checked = page == currentPosition;
            float width = checked ? options.checkedSliderWidth : options.normalSliderWidth;
            paint.setColor(checked ? options.checkedSliderColor : options.normalSliderColor);
            rect.set(x, top, x + width, top + options.sliderHeight);
            canvas.drawRoundRect(rect, radius, radius, paint);
            x += width + options.sliderGap;
        }
    }
}
