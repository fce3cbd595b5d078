/*
 * Robolectric tests that drive the app's main screen and live camera screens against a real camera
 * process launched through TestSupport.startCamera, with Wi-Fi events fed in through
 * TestSupport.wifiConnected and wifiDisconnected. Most tests call connect to write a camera info
 * file and a one-frame folder, start that process and the main screen, and wait for the tab bar.
 * They then call openLive to follow the live button's intent into a camera screen and wait until
 * it holds the camera. Frame and angle packets built here by packets and angleReply are sent with
 * sendFromCamera to check what the app accepts and what it drops. The process is kept in a field
 * so tearDown can hand it, possibly null, to releaseCamera.
 */
package com.quavidex.ceye.camera;

import static com.quavidex.ceye.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;


import app.camera.core.CameraNotifier;
import app.camera.core.CameraSocket;
import app.camera.core.ImageStreamTask;

import com.google.gson.Gson;
import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ceye.R;
import com.quavidex.ceye.camera.activity.*;
import com.quavidex.ceye.camera.dialog.DisconnectedDialog;
import com.quavidex.ceye.camera.widget.MJPEGView;
import com.quavidex.ceye.common.activity.MainActivity;
import com.quavidex.ceye.common.activity.MenuActivity;
import com.quavidex.ceye.common.activity.ReplaceDeviceActivity;
import com.quavidex.ceye.databinding.ActivityMainBinding;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Issue 7: the app finds the camera stand-in, shows its stream, follows Wi-Fi and its angle replies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraLinkTest {
    /**
     * Host passed first to sendFromCamera for frame and angle packets in most tests, and to the
     * CameraSocket built in the last test.
     */
    private static final String APP = "10.77.0.1";
    /**
     * Null in tests that start no camera process; tearDown passes it to releaseCamera either way.
     */
    private Process camera;
    private Application app;
    private MainActivity main;
    private ActivityMainBinding binding;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startProcessLifecycle();
    }

    @After
    public void tearDown() throws Exception {
        releaseCamera(camera);
    }

    /** Starts the stand-in with this camera info and one JPEG, the main screen, and Wi-Fi onto the camera. */
    private void connect(String info, byte[] jpeg, String angles, int frameIntervalMs) throws Exception {
        // The info JSON and the single frame go into fresh temporary files, so each call serves
        // only what the test passed in.
        File infoFile = File.createTempFile("info", ".json");
        Files.write(infoFile.toPath(), info.getBytes("UTF-8"));
        File frames = Files.createTempDirectory("frames").toFile();
        Files.write(new File(frames, "frame.jpg").toPath(), jpeg);
        // The angle string and frame interval go to the process unchanged, and the main screen is
        // built only once the process is running.
        camera = startCamera(infoFile, frames, angles, frameIntervalMs);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        binding = (ActivityMainBinding) main.binding;
        // The SSID carries the JPEG length, so a 2500-byte frame gives "CAMERA-2500"; the wait
        // below treats the visible tab bar as the sign that the main screen found the camera.
        wifiConnected("CAMERA-" + jpeg.length);
        runUntil(5000, () -> binding.layoutTabs.getVisibility() == View.VISIBLE);
    }

    /** Taps the live button and starts the screen it asks for; waits until the screen took the camera. */
    private ActivityController<BaseCameraActivity> openLive() {
        // Under Robolectric the click only records an intent, so the screen it names is built by
        // hand from that same intent.
        binding.imageLive.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        ActivityController<BaseCameraActivity> screen = Robolectric.buildActivity(
                (Class<BaseCameraActivity>) classOf(intent), intent).setup();
        // The wait covers both the screen's connected flag and the manager's running UDP session,
        // which the packet tests rely on before they send.
        runUntil(2000, () -> screen.get().connected && APCameraManager.getInstance().udpSession.running.get());
        return screen;
    }

    /**
     * Sends the named POSIX signal to the camera process through the system kill command: STOP
     * freezes the process and CONT resumes it. A non-zero exit fails the test.
     */
    private void signal(String name) throws Exception {
        assertEquals(0, new ProcessBuilder("kill", "-" + name, String.valueOf(camera.pid())).start().waitFor());
    }

    /**
     * Resolves the intent's target class by name; a class that can't be loaded fails the test as
     * an AssertionError instead of a checked exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the title bar's second child, so it depends on that child being a TextView.
     */
    private static String title(ActivityMainBinding binding) {
        return ((TextView) binding.titleBar.titleBar.getChildAt(1)).getText().toString();
    }

    /**
     * The same seed gives the same bytes. Random opaque pixels, with alpha forced to 0xFF, give
     * each seed a different, poorly compressible 64x48 JPEG at quality 90, and the broken-frame
     * test relies on these spanning at least two packets.
     */
    private static byte[] jpeg(int seed) {
        Random random = new Random(seed);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The JPEG as the camera packetises it: [id, last, index from 1, 0] + up to 1468 bytes. */
    private static byte[][] packets(byte[] jpeg, int id) {
        // Rounds up: a 3000-byte JPEG gives (3000 + 1467) / 1468 = 3 packets of 1468, 1468 and 64
        // bytes, and an empty array gives none.
        int count = (jpeg.length + 1467) / 1468;
        byte[][] packets = new byte[count][];
        for (int i = 0; i < count; i++) {
            byte[] chunk = Arrays.copyOfRange(jpeg, i * 1468, Math.min(jpeg.length, (i + 1) * 1468));
            // The id and index are cast to single bytes, so values past 255 keep only their low 8
            // bits; the last flag is 1 only on the final packet.
            packets[i] = ByteBuffer.allocate(4 + chunk.length)
                    .put(new byte[]{(byte) id, (byte) (i == count - 1 ? 1 : 0), (byte) (i + 1), 0}).put(chunk).array();
        }
        return packets;
    }

    /**
     * Copies every packet except the one at index into an array one shorter; index must lie within
     * the array, or the copy runs past the end of the result.
     */
    private static byte[][] remove(byte[][] packets, int index) {
        byte[][] left = new byte[packets.length - 1][];
        for (int i = 0, j = 0; i < packets.length; i++) {
            if (i != index) {
                left[j++] = packets[i];
            }
        }
        return left;
    }

    /**
     * Builds a reply of values big-endian 16-bit fields, all zero except the tenth at byte offset
     * 18, which carries the angle. values below 10 leave no room for it, and putShort then throws.
     * For example, angleReply(12, 120) is 24 bytes with 0 and 120 in bytes 18 and 19.
     */
    private static byte[] angleReply(int values, int angle) {
        ByteBuffer reply = ByteBuffer.allocate(values * 2);
        reply.putShort(18, (short) angle);
        return reply.array();
    }

    /**
     * Walks the unconnected main screen through the menu to replace-device and brings Wi-Fi up
     * before any camera exists. It then checks that a later attempt finds the camera, closes both
     * menu screens and shows the name, tip and icon, and that each model's live button opens the
     * right screen.
     */
    @Test
    public void connectionShowsTheCameraAndTheLiveButtonOpensItsScreen() throws Exception {
        File info = File.createTempFile("info", ".json");
        Files.write(info.toPath(), "{\"model\":\"EAR_CAMERA\",\"name\":\"My Ear\",\"imu_axis\":\"6\"}".getBytes("UTF-8"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        binding = (ActivityMainBinding) main.binding;
        // With no camera the bottom layout shows and the tabs are hidden; the connected checks
        // below expect the reverse.
        assertEquals(View.VISIBLE, binding.layoutBottom.getVisibility());
        assertEquals(View.GONE, binding.layoutTabs.getVisibility());
        main.findViewById(androidx.appcompat.R.id.home).performClick();
        Intent menuIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MenuActivity.class, classOf(menuIntent));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.layout_replace).performClick();
        Intent replaceIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ReplaceDeviceActivity.class, classOf(replaceIntent));
        ReplaceDeviceActivity replace = Robolectric.buildActivity(ReplaceDeviceActivity.class, replaceIntent).setup().get();

        wifiConnected("CAM-EAR");
        // For 1.6 s, Wi-Fi is up with no camera process behind it, and the tabs must stay hidden.
        run(1600);
        assertEquals(View.GONE, binding.layoutTabs.getVisibility());
        // the camera comes up after the first attempt: a later one finds it
        camera = startCamera(info, new File("stubs/camera/frames"), null);
        runUntil(5000, () -> binding.layoutTabs.getVisibility() == View.VISIBLE);
        assertEquals("My Ear", title(binding));
        assertEquals("My Ear", binding.textTip.getText().toString());
        assertEquals(View.GONE, binding.layoutBottom.getVisibility());
        // Each model's device_icon index comes from the models table below, with EAR_CAMERA at 0.
        // Icons are compared by constant state because each getDrawable call returns a new
        // Drawable.
        TypedArray icons = app.getResources().obtainTypedArray(R.array.device_icon);
        assertSame(app.getDrawable(icons.getResourceId(0, 0)).getConstantState(),
                binding.imageHome.getDrawable().getConstantState());
        assertTrue(menu.isFinishing());
        assertTrue(replace.isFinishing());

        // the other models, found without a name (the model stands for it): icon and live screen each
        Object[][] models = {{"EAR_CAMERA", 0, EarCameraActivity.class}, {"TOOTH_CAMERA", 4, ToothCameraActivity.class},
                {"AMP_CAMERA", 2, MicCameraActivity.class}, {"DRIVE_CAMERA", 1, APCameraActivity.class}};
        for (Object[] model : models) {
            if (!"EAR_CAMERA".equals(model[0])) {
                // Only the model is in the JSON, so the title falls back to the model string, as
                // asserted next.
                APCamera found = new Gson().fromJson("{\"model\":\"" + model[0] + "\"}", APCamera.class);
                APCameraManager.getInstance().camera = found;
                // The manager's camera is set first and the notifier is handed the camera
                // directly, so no camera process takes part for these models.
                new CameraNotifier(APCameraManager.getInstance()).accept(found);
                assertEquals(model[0], title(binding));
                assertSame(app.getDrawable(icons.getResourceId((Integer) model[1], 0)).getConstantState(),
                        binding.imageHome.getDrawable().getConstantState());
            }
            // For EAR_CAMERA this covers the camera found through the real connection above.
            binding.imageLive.performClick();
            assertEquals(model[2], classOf(shadowOf(main).getNextStartedActivity()));
        }
    }

    /**
     * Opens the ear screen over a live connection, then drops Wi-Fi. The main screen must reset,
     * and the ear screen must show the disconnected dialog, refuse a camera of another model and
     * finish within 3 s.
     */
    @Test
    public void wifiDisconnectReturnsToUnconnectedAndClosesTheCameraScreen() throws Exception {
        connect("{\"model\":\"EAR_CAMERA\",\"name\":\"Ear\",\"imu_axis\":\"6\"}", jpeg(1), "0", 100);
        BaseCameraActivity ear = openLive().get();

        wifiDisconnected();
        assertEquals(View.VISIBLE, binding.layoutBottom.getVisibility());
        assertEquals(View.GONE, binding.layoutTabs.getVisibility());
        // After the disconnect the title is emptied.
        assertEquals("", title(binding));
        runUntil(1000, () -> ear.getSupportFragmentManager().findFragmentByTag("DisconnectedDialog") != null);
        assertTrue(ear.getSupportFragmentManager().findFragmentByTag("DisconnectedDialog") instanceof DisconnectedDialog);
        assertFalse(ear.connected);

        // a camera of another model found now is not taken by this screen
        APCamera tooth = new Gson().fromJson("{\"model\":\"TOOTH_CAMERA\"}", APCamera.class);
        new CameraNotifier(APCameraManager.getInstance()).accept(tooth);
        run(100);
        assertFalse(ear.connected);
        // The screen keeps the ear camera it had, so currentCamera still reports EAR_CAMERA after
        // the tooth camera is announced.
        assertEquals("EAR_CAMERA", ear.currentCamera.getModel());

        runUntil(3000, ear::isFinishing);
    }

    /**
     * Connects with the angle string "90" and checks that the shown frame equals the decoded JPEG,
     * the ear preview's settings and the rotation. It also checks that pausing stops frame
     * delivery and resuming brings it back.
     */
    @Test
    public void liveViewShowsTheFramesAndFollowsPauseResumeAndTheAngle() throws Exception {
        byte[] jpeg = jpeg(2);
        connect("{\"model\":\"EAR_CAMERA\",\"name\":\"Ear\",\"imu_axis\":\"6\"}", jpeg, "90", 100);
        ActivityController<BaseCameraActivity> screen = openLive();
        MJPEGView preview = screen.get().preview;

        runUntil(3000, () -> preview.frameBitmap != null);
        assertTrue(preview.frameBitmap.sameAs(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length)));
        // The ear screen starts its preview at zoom 2, round, with no circle and no time overlay.
        assertEquals(2, preview.zoom);
        assertTrue(preview.round);
        assertFalse(preview.showCircle);
        assertFalse(preview.drawTime);
        runUntil(3000, () -> preview.rotationAngle == 90);

        // The 700 ms lets any frame in flight land before the bitmap is cleared; 500 ms more with
        // nothing drawn shows that delivery stopped while paused.
        screen.pause();
        run(700);
        preview.frameBitmap = null;
        run(500);
        assertNull(preview.frameBitmap);
        screen.resume();
        runUntil(3000, () -> preview.frameBitmap != null);
    }

    @Test
    public void framesStoppingRestartTheStreamWithThePopup() throws Exception {
        // imu_axis 0: no angle task, so the restart's new stream task gets a pool thread at once
        connect("{\"model\":\"AMP_CAMERA\",\"name\":\"Mic\",\"imu_axis\":\"0\"}", jpeg(3), "0", 100);
        // With the stream running, the camera goes silent until the restart popup appears, then
        // resumes, and the frames must return with the popup gone.
        BaseCameraActivity mic = openLive().get();
        runUntil(3000, () -> mic.preview.frameBitmap != null);

        // the camera drops the stream and stops answering for a while
        sendFromCamera("127.0.0.1", 58080, new byte[]{0x20, 0x37});
        // STOP keeps the process frozen until the popup has shown.
        signal("STOP");
        run(300);
        // Cleared so the later wait passes only on a frame drawn after the restart.
        mic.preview.frameBitmap = null;
        runUntil(5000, () -> mic.menuPopup != null && mic.menuPopup.isShowing());
        signal("CONT");
        // that one restart brings the stream back (well before the next restart, 2 s on) and the popup goes
        runUntil(1200, () -> mic.preview.frameBitmap != null && mic.menuPopup == null);
    }

    /**
     * Preview mode: with a device chosen in MMKV and no camera, a tap on the content frame opens
     * that device's screen. The screen must not join the manager, must draw an empty round preview
     * and must show a hint for about two seconds.
     */
    @Test
    public void previewModeOpensTheSelectedScreenWithoutCamera() {
        // The value 4 selects the tooth screen, as the class assertion below shows.
        MMKV.defaultMMKV().encode("KEY_SELECT_DEVICE:", 4);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ActivityMainBinding) main.binding).contentFrame.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ToothCameraActivity.class, classOf(intent));
        // as the system rebuilds it when the device turns
        BaseCameraActivity tooth = Robolectric.buildActivity(ToothCameraActivity.class, intent).setup().recreate().get();

        // After recreate, the screen must be neither a manager listener nor the manager's status
        // handler.
        assertFalse(APCameraManager.getInstance().listeners.contains(tooth));
        assertNotSame(tooth, APCameraManager.getInstance().statusHandler);
        MJPEGView preview = tooth.preview;
        // The preview is drawn into a bitmap of its laid-out size so single pixels can be read.
        Bitmap drawn = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(drawn));
        assertEquals(Color.BLACK, drawn.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));
        // The point sits on the circle's top edge if the circle spans the view's width: with width
        // 1080, height 1920 and stroke 10 it reads (540, 960 - 540 + 5) = (540, 425).
        assertEquals(Color.WHITE, drawn.getPixel(preview.getWidth() / 2, preview.getHeight() / 2 - preview.getWidth() / 2 + preview.strokeWidth / 2));
        // Pixel (1, 1) lies outside the circle and must stay fully transparent (value 0).
        assertEquals(0, drawn.getPixel(1, 1));

        runUntil(1000, () -> tooth.loadingDialog != null && tooth.loadingDialog.isShowing());
        long shown = System.currentTimeMillis();
        runUntil(3000, () -> tooth.loadingDialog == null);
        long showing = System.currentTimeMillis() - shown;
        // The hint must stay up between 1.8 and 2.6 s after it was first seen showing.
        assertTrue("hint shown " + showing + " ms", showing > 1800 && showing < 2600);
    }

    /**
     * Sends a good frame, then three broken ones, each followed by a good one. Each broken frame
     * must leave bitmapData unchanged. Angle replies of the wrong length or out of range must be
     * ignored too.
     */
    @Test
    public void framesAndAngleRepliesBreakingTheRulesAreDropped() throws Exception {
        byte[] good = jpeg(4);
        // the stand-in streams nothing by itself (a frame a minute) and sends angle 0, which turns nothing
        connect("{\"model\":\"EAR_CAMERA\",\"name\":\"Ear\",\"imu_axis\":\"3\"}", good, "0", 60000);
        BaseCameraActivity ear = openLive().get();
        // Frame id 1. The later good frames use 6, 7 and 8, so no id repeats the 2, 3, 4 or 5 of
        // the broken frames.
        sendFromCamera(APP, 58080, packets(good, 1));
        runUntil(1000, () -> Arrays.equals(good, ear.bitmapData));

        // lost drops its second packet, outOfOrder sends its first two packets swapped, and mixed
        // gives its last packet id 5 instead of 4.
        byte[][] lost = packets(jpeg(5), 2);
        byte[][] outOfOrder = packets(jpeg(6), 3);
        byte[][] mixed = packets(jpeg(7), 4);
        byte[] second = outOfOrder[1];
        outOfOrder[1] = outOfOrder[0];
        outOfOrder[0] = second;
        mixed[mixed.length - 1][0] = 5;
        byte[][][] broken = {remove(lost, 1), outOfOrder, mixed};
        byte[] last = good;
        // last tracks the frame the screen should still hold after each broken one.
        for (int i = 0; i < broken.length; i++) {
            sendFromCamera(APP, 58080, broken[i]);
            run(150);
            // The 150 ms gives a wrongly accepted frame time to show up before the check.
            assertArrayEquals(last, ear.bitmapData);
            // a good frame after each broken one is taken (and keeps the 2 s stream watchdog quiet)
            byte[] next = jpeg(8 + i);
            sendFromCamera(APP, 58080, packets(next, 6 + i));
            runUntil(1000, () -> Arrays.equals(next, ear.bitmapData));
            last = next;
        }

        // Port 58098 takes angle replies; 12 values with angle 120 is accepted.
        sendFromCamera(APP, 58098, angleReply(12, 120));
        runUntil(3000, () -> ear.preview.rotationAngle == 120);
        // In turn: 11 values, angle 360 and angle -30, none of which may change the angle from
        // 120.
        sendFromCamera(APP, 58098, angleReply(11, 200), angleReply(12, 360), angleReply(12, -30));
        run(300);
        assertEquals(120, ear.preview.rotationAngle);
    }

    /**
     * An image stream task whose command socket is closed before it starts must keep running
     * rather than end, and must end within 2 s once the manager stops the camera.
     */
    @Test
    public void aStreamWhoseStartFailedIdlesUntilItIsStopped() throws Exception {
        APCameraManager manager = APCameraManager.getInstance();
        // The manager's session is replaced directly, so this test needs no camera process and no
        // screen.
        manager.udpSession = new CameraSocket(APP);
        manager.udpSession.commandSocket.close();
        FutureTask<Void> stream = new FutureTask<>(new ImageStreamTask(manager), null);
        new Thread(stream).start();
        Thread.sleep(300);
        assertFalse(stream.isDone());
        manager.stopCamera();
        // get rethrows any exception from the task and times out after 2 s, so both a crash and a
        // hang fail here.
        stream.get(2, TimeUnit.SECONDS);
    }
}
