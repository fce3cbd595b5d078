package com.quavidex.ceye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Host for the app (Robolectric stands in for the phone): starts the Application the manifest names, its
 * content providers and the launcher activity, follows each activity the app starts while the main looper
 * runs in real time for -Dstart.seconds, and writes a PNG of each screen that comes up to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Runs for start.seconds of wall time (default 10). Each activity the app starts is built,
     * given 300 ms to settle, and saved as NN-Name.png, numbered from 01.
     */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers when the process starts; Robolectric leaves it to the host.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> top = null;
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 10) * 1000;
        int shown = 0;
        while (System.currentTimeMillis() < end) {
            if (next != null) {
                // The previous screen is paused and stopped, not destroyed.
                if (top != null) {
                    top.pause().stop();
                }
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                top = Robolectric.buildActivity(type, next).setup();
                run(300);
                screenshot(top.get(), new File(dir, String.format("%02d-%s.png", ++shown, type.getSimpleName())));
            }
            run(100);
            // Null when nothing was started. Each started intent is returned once, so the same
            // screen is not built twice.
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Advances the main looper in 20 ms steps, each after 20 ms of real sleep, so looper time
     * keeps pace with the clock. Times round up to whole steps: run(30) runs 40 ms.
     */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
