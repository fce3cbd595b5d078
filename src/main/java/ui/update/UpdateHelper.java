package ui.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.quavidex.baselibrary.http.HttpReqManager;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads the update file into the external cache and hands it to the system installer.
 */
public class UpdateHelper {
    private static final String TAG = "UpdateHelper";

    /**
     * @param file the update entry's file: a full URL, or a path relative to the update server's URL
     */
    public static void startUpdate(Activity activity, String file) {
        // Relative paths resolve against the base URL. For example, a base ending in "/upgrade/"
        // with "files/update.apk" gives ".../upgrade/files/update.apk". Without the trailing
        // slash, the base's last segment would be replaced.
        HttpUrl url = HttpUrl.get(HttpReqManager.UPDATE_URL).resolve(file);
        // The name is fixed, so each successful download overwrites the previous file.
        File apk = new File(activity.getExternalCacheDir(), "update.apk");
        // enqueue runs the download on OkHttp's own thread; the installer is started on the main thread.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed download is only logged; no installer starts.
                Log.e(TAG, "download failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    // A non-success answer returns before the sink is opened, so an earlier
                    // update.apk is left as it was.
                    if (!r.isSuccessful()) {
                        Log.e(TAG, "download failed: HTTP " + r.code());
                        return;
                    }
                    try (BufferedSink sink = Okio.buffer(Okio.sink(apk))) {
                        sink.writeAll(r.body().source());
                    }
                }
                // This is reached only after the body is fully written and both the sink and the
                // response are closed.
                activity.runOnUiThread(() -> install(activity, apk));
            }
        });
    }

    private static void install(Activity activity, File apk) {
        // getUriForFile throws IllegalArgumentException if the authority has no provider or the
        // file lies outside its configured paths.
        Uri uri = FileProvider.getUriForFile(activity, "com.quavidex.ceye.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
