package app.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import b.e.a.a.b1.p;
import b.e.a.a.b1.s;
import b.e.a.a.f1.l;
import b.e.a.a.f1.r;
import b.e.a.a.f1.u;
import b.e.a.a.s0;

/**
 * Builds playback sources, reusing one data-source factory once created.
 */
public class PlayerFactory {
    public static class Holder {
        public static final PlayerFactory INSTANCE = new PlayerFactory();
    }

    public l.a_2 dataSourceFactory;
    public s0 player = null;

    public p createMediaSource(Context ctx, Uri uri) {
        if (this.dataSourceFactory == null) {
            // "?" stays in the user agent if the package lookup fails.
            String versionName = "?";
            try {
                String packageName = ctx.getPackageName();
                versionName = ctx.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            String userAgent = "Xin/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.10.6";
            this.dataSourceFactory = new r(ctx, userAgent);
        }
        // The value 1048576 is 1 MiB (1024 × 1024), passed as the source's size argument.
        return new s(uri, this.dataSourceFactory, new b.e.a.a.y0.e_2(), new u(), null, 1048576, null);
    }
}
