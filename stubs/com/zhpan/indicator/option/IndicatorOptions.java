// Stand-in for zhpan's IndicatorView options, which no registry here serves (see BaseIndicatorView).
// The short field names are the ones ReplaceDeviceActivity writes.
package com.zhpan.indicator.option;

public class IndicatorOptions {
    /** Indicator style (4: rounded rectangle); marks are always drawn as rounded bars here. */
    public int a;
    /** Slide mode (4: scale); the checked mark moves without animation here. */
    public int b;
    /** Colour of the marks of the other pages. */
    public int d_4;
    /** Colour of the current page's mark. */
    public int e;
    /** Gap between marks, px. */
    public float f;
    /** Height of the marks, px. */
    public float g;
    /** Width of the marks of the other pages, px. */
    public float h;
    /** Width of the current page's mark, px. */
    public float i;
}
