// Stand-in for Umeng's page analytics (MobclickAgent): the real SDK reports to its maker's servers.
// This one sends nothing anywhere and does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
