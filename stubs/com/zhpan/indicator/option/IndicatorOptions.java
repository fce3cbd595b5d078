// Stand-in for zhpan's IndicatorView options, which no registry here serves (see BaseIndicatorView).
package com.zhpan.indicator.option;

public class IndicatorOptions {
    /** Indicator style (4: rounded rectangle); marks are always drawn as rounded bars here. */
    public int indicatorStyle;
    /** Slide mode (4: scale); the checked mark moves without animation here. */
    public int slideMode;
    /** Colour of the marks of the other pages. */
    public int normalSliderColor;
    /** Colour of the current page's mark. */
    public int checkedSliderColor;
    /** Gap between marks, px. */
    public float sliderGap;
    /** Height of the marks, px. */
    public float sliderHeight;
    /** Width of the marks of the other pages, px. */
    public float normalSliderWidth;
    /** Width of the current page's mark, px. */
    public float checkedSliderWidth;
}
