package com.quavidex.ceye.camera.activity;

import static org.junit.Assert.*;

import android.os.Environment;
import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ceye.R;
import com.quavidex.ceye.TestSupport;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = ExploreTest.DeviceCodec.class)
public class ExploreTest {
    @org.robolectric.annotation.Implements(android.media.MediaCodec.class)
    public static class DeviceCodec extends org.robolectric.shadows.ShadowMediaCodec {
        @org.robolectric.annotation.Implementation
        protected int native_dequeueOutputBuffer(android.media.MediaCodec.BufferInfo info, long timeoutUs) {
            boolean interrupted = Thread.interrupted();
            try { return super.native_dequeueOutputBuffer(info, timeoutUs); } finally { if (interrupted) Thread.currentThread().interrupt(); }
        }
        @org.robolectric.annotation.Implementation
        protected int native_dequeueInputBuffer(long timeoutUs) {
            boolean interrupted = Thread.interrupted();
            try { return super.native_dequeueInputBuffer(timeoutUs); } finally { if (interrupted) Thread.currentThread().interrupt(); }
        }
    }
    @Test
    public void explore() throws Exception {
        Process cam = TestSupport.startCamera(new File("stubs/camera/info.json"), new File("stubs/camera/frames"), "30");
        try {
            long t0 = System.currentTimeMillis();
            Object owner = androidx.lifecycle.ProcessLifecycleOwner.get();
            org.robolectric.util.ReflectionHelpers.setField(owner, "mStartedCounter", 0);
            org.robolectric.util.ReflectionHelpers.setField(owner, "mResumedCounter", 0);
            org.robolectric.util.ReflectionHelpers.setField(owner, "mPauseSent", true);
            org.robolectric.util.ReflectionHelpers.setField(owner, "mStopSent", true);
            Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class, "com.quavidex.ceye.lifecycle-process");
            ActivityController<APCameraActivity> c = Robolectric.buildActivity(APCameraActivity.class).setup();
            APCameraActivity a = c.get();
            System.out.println("T started " + (System.currentTimeMillis() - t0));
            APCameraManager.getInstance().init(a);
            System.out.println("T state " + androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().getCurrentState()+" ctx "+APCameraManager.getInstance().context);
            org.robolectric.shadows.ShadowLog.stream = System.out;
            TestSupport.wifiConnected("CEYE-T8");
            TestSupport.runUntil(8000, () -> a.connected && a.preview.getCacheBitmap() != null);
            System.out.println("T connected " + (System.currentTimeMillis() - t0) + " busy=" + a.busy);
            org.robolectric.shadows.ShadowMediaCodec.addEncoder("video/avc", new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(320*240*3/2, 320*240*3/2, (in, out) -> { out.put(in.duplicate().limit(in.position()+Math.min(in.remaining(), 1000))); }));
            a.findViewById(R.id.iv_record).performClick();
            TestSupport.run(2500);
            System.out.println("T time " + a.binding.tvRecordTime.getText());
            a.findViewById(R.id.iv_record).performClick();
            TestSupport.run(1500);
            File movies = a.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            for (File f : movies.listFiles()) System.out.println("T movie " + f + " " + f.length());
            a.findViewById(R.id.iv_effect).performClick();
            TestSupport.run(200);
            android.widget.PopupWindow pw = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            System.out.println("T popup " + pw + " " + (pw==null?null:pw.isShowing()));
            pw.getContentView().findViewById(R.id.tv_media_option_1).performClick();
            TestSupport.run(500);
            System.out.println("T effect " + a.effect + " " + a.preview.frameBitmap);
            a.findViewById(R.id.iv_orientation).performClick();
            System.out.println("T req " + a.getRequestedOrientation());
            org.robolectric.RuntimeEnvironment.setQualifiers("+land");
            c.recreate();
            APCameraActivity b = c.get();
            System.out.println("T recreated " + (b != a) + " frame " + b.preview.frameBitmap + " orient " + b.orientation + " effect " + b.effect);
            TestSupport.run(500);
            System.out.println("T tip " + (b.tipPopup == null ? null : b.tipPopup.countdownText.getText()));
        } finally {
            cam.destroy();
        }
    }
}
