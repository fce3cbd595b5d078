package com.quavidex.ceye;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.quavidex.apcamera.camera.APCameraManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** What the tests share: the main looper run in real time, the system's Wi-Fi broadcasts, the camera stand-in. */
public final class TestSupport {

    /**
     * Static helpers only; no instances.
     */
    private TestSupport() {
    }

    /** Runs the main looper in real time for the given milliseconds (the app's Rx timers run on real threads). */
    public static void run(long millis) {
        // Steps of 20 ms. Each step sleeps in real time so Rx threads advance, then moves the
        // looper clock by the same amount. Durations round up, so run(50) runs 60 ms.
        for (long t = 0; t < millis; t += 20) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Runs the main looper until the condition holds; fails after the given milliseconds. */
    public static void runUntil(long millis, BooleanSupplier condition) {
        // The condition is checked before each step, so one that already holds returns at once.
        // Failure comes only once t exceeds millis, so runUntil(1000, …) can run steps for up to
        // 1020 ms.
        for (long t = 0; !condition.getAsBoolean(); t += 20) {
            if (t > millis) {
                throw new AssertionError("condition not reached in " + millis + " ms");
            }
            run(20);
        }
    }

    /**
     * Does what Android does as the app's process starts and Robolectric leaves out: installs the manifest's
     * lifecycle-process provider, so that ProcessLifecycleOwner follows the activities (APCameraManager registers
     * its Wi-Fi receiver on its ON_RESUME). Clears the counts an earlier test in the same sandbox left behind.
     */
    public static void startProcessLifecycle() {
        // Private androidx fields, set by reflection; setField throws if a different androidx
        // release renames them.
        Object owner = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        // With both flags true, the owner counts as stopped, so the next activity to start sends
        // ON_START and ON_RESUME again.
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        // The authority must be the one the manifest declares for the provider.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.quavidex.ceye.lifecycle-process");
    }

    /** Sends the broadcast Android sends when Wi-Fi connects to the network with the given SSID. */
    public static void wifiConnected(String ssid) {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is wrapped in double quotes, the form WifiInfo.getSSID uses for UTF-8 names.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(wifiManager).setConnectionInfo(info);
        sendWifiState(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
    }

    /** Sends the broadcast Android sends when Wi-Fi disconnects. */
    public static void wifiDisconnected() {
        sendWifiState(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
    }

    private static void sendWifiState(NetworkInfo.DetailedState detailed, NetworkInfo.State state) {
        // Arguments: type Wi-Fi, subtype 0, available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state);
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Gives the receiver and whatever it posts 60 ms to run before returning.
        run(50);
    }

    /**
     * Starts the camera stand-in (stubs/camera/camera.py) in the camera's network namespace, with the
     * info JSON, the folder of JPEG frames and the angles given; stop it with {@link Process#destroy()}.
     */
    public static Process startCamera(File info, File frames, String angles) throws Exception {
        return startCamera(info, frames, angles, 100);
    }

    /** As {@link #startCamera(File, File, String)}, one frame every frameIntervalMs. */
    public static Process startCamera(File info, File frames, String angles, int frameIntervalMs) throws Exception {
        // The namespace is named after CEYE_NS plus "-cam"; with no CEYE_NS, it is "ceye-cam".
        String ns = System.getenv().getOrDefault("CEYE_NS", "ceye") + "-cam";
        ProcessBuilder builder = new ProcessBuilder("ip", "netns", "exec", ns, "python3", "stubs/camera/camera.py",
                "--info", info.getPath(), "--frames", frames.getPath(), "--frame-interval-ms", String.valueOf(frameIntervalMs));
        // --angles is passed only when angles is given.
        if (angles != null) {
            builder.command().add("--angles");
            builder.command().add(angles);
        }
        Process camera = builder.inheritIO().start();
        // A fixed 500 ms wait, with no readiness check, before the caller goes on.
        Thread.sleep(500);
        return camera;
    }

    /**
     * Sends the given UDP packets, in order, from the camera's network namespace to host:port (the app is
     * 10.77.0.1; the camera stand-in itself is 127.0.0.1 there).
     */
    public static void sendFromCamera(String host, int port, byte[]... packets) throws Exception {
        // Every packet becomes space-separated lowercase hex. Negative bytes print as two digits,
        // so {0x20, (byte) -1} gives " 20ff".
        StringBuilder hex = new StringBuilder();
        for (byte[] packet : packets) {
            hex.append(' ');
            for (byte b : packet) {
                hex.append(String.format("%02x", b));
            }
        }
        String ns = System.getenv().getOrDefault("CEYE_NS", "ceye") + "-cam";
        // The script splits stdin on whitespace and sends each packet as one datagram, in order;
        // host and port arrive as argv[1] and argv[2].
        Process sender = new ProcessBuilder("ip", "netns", "exec", ns, "python3", "-c",
                "import socket,sys\ns=socket.socket(socket.AF_INET,socket.SOCK_DGRAM)\n"
                        + "for p in sys.stdin.read().split(): s.sendto(bytes.fromhex(p),(sys.argv[1],int(sys.argv[2])))",
                host, String.valueOf(port)).inheritIO().redirectInput(ProcessBuilder.Redirect.PIPE).start();
        sender.getOutputStream().write(hex.toString().getBytes("US-ASCII"));
        // Closing stdin ends the script's read, so it can send and then exit.
        sender.getOutputStream().close();
        if (sender.waitFor() != 0) {
            throw new AssertionError("sending from the camera namespace failed");
        }
    }

    /** Ends a test's camera link: the app's camera manager as the next test expects it, and the stand-in (may be null). */
    public static void releaseCamera(Process camera) throws InterruptedException {
        APCameraManager manager = APCameraManager.getInstance();
        // The observer is removed before release, so lifecycle events cannot reach the released
        // manager.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
        manager.release();
        // Clears the singleton field, so the next test does not get this manager.
        APCameraManager.sInstance = null;
        if (camera != null) {
            camera.destroy();
            // Waits for the process to end before the next test starts another.
            camera.waitFor();
        }
    }

    /**
     * Decodes a JPEG and moves pixels through a buffer on the test's thread before Glide's threads do: the native
     * runtime's first-time setup (its JNI class constants), entered first on one of Glide's threads, has deadlocked
     * or aborted the test JVM.
     */
    public static void readyDecoder() {
        // A 4×4 ARGB bitmap is 64 bytes, the size of the buffer below.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        BitmapFactory.decodeStream(new ByteArrayInputStream(jpeg.toByteArray()));
        bitmap.copyPixelsToBuffer(ByteBuffer.allocate(bitmap.getByteCount()));
    }
}
