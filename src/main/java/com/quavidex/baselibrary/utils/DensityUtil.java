package com.quavidex.baselibrary.utils;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * dp to px at the screen's density, rounded to the nearest pixel.
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
