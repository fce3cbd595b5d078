/*
 * Builds progressive ExoPlayer media sources for a URI and reuses one data-source factory, created
 * on the first call. That factory sends a user agent made from the package version name and the
 * Android release. Each source gets a default extractor set and the default load-error policy.
 * Callers reach the shared instance through Holder, so the cached factory is kept across calls.
 */
package app.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public class PlayerFactory {
    public static class Holder {
        public static final PlayerFactory INSTANCE = new PlayerFactory();
    }

    /**
     * Created on the first createMediaSource call and reused by every later one, so the context
     * from that first call is the one the factory keeps.
     */
    public DataSource.Factory dataSourceFactory;
    public SimpleExoPlayer player = null;

    public MediaSource createMediaSource(Context ctx, Uri uri) {
        if (this.dataSourceFactory == null) {
            // Kept as the version if the package lookup fails, so the user agent can still be
            // built.
            String versionName = "?";
            try {
                String packageName = ctx.getPackageName();
                versionName = ctx.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            // For example, version 1.2 on Android 11 gives "Xin/1.2 (Linux;Android 11)
            // ExoPlayerLib/2.10.6".
            String userAgent = "Xin/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.10.6";
            this.dataSourceFactory = new DefaultDataSourceFactory(ctx, userAgent);
        }
        // The value 1048576 is 1 MiB (1024 × 1024), the source's continue-loading check interval.
        return new ProgressiveMediaSource.Factory(this.dataSourceFactory, new DefaultExtractorsFactory())
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                .setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(MediaItem.fromUri(uri));
    }
}
