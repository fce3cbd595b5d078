/*
 * Robolectric tests of the seven camera screens' controls, photos and recordings, on frames from a
 * camera process launched through TestSupport.startCamera. The Screen table maps each screen class
 * to the view ids of its controls, so each test loops the same checks over SCREENS. startCamera
 * also registers an AVC encoder with ShadowMediaCodec that records in encoded and frameBytes what
 * it receives. DeviceCodec runs the shadow's dequeue calls with the thread's interrupt flag
 * cleared, then restores it. Screens built through open are listed in screens and destroyed in
 * tearDown unless a test has already destroyed and removed them; tearDown also resets
 * RxJavaPlugins for tests that install a TestScheduler.
 */
package com.quavidex.ceye.camera.activity;

import static com.quavidex.ceye.TestSupport.run;
import static com.quavidex.ceye.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaCodec;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;


import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ceye.R;
import com.quavidex.ceye.TestSupport;
import com.quavidex.ceye.camera.dialog.SavedDialog;
import com.quavidex.ceye.common.activity.GalleryAlbumActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

/** Issue 8: the seven camera screens' controls, photo and recording, on frames from the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraScreensTest.DeviceCodec.class)
public class CameraScreensTest {

    /** Robolectric's MediaCodec as the phone's codec: its dequeue calls, like the native ones, ignore interrupts. */
    @Implements(MediaCodec.class)
    public static class DeviceCodec extends ShadowMediaCodec {
        /**
         * The interrupt flag is cleared only for the shadow's dequeue and set again afterwards, so
         * an interrupted thread still sees its interrupt once the call returns.
         */
        @Implementation
        protected int native_dequeueInputBuffer(long timeoutUs) {
            // Thread.interrupted reads and clears the flag in one step, and the finally block
            // restores it even when dequeue throws.
            boolean interrupted = Thread.interrupted();
            try {
                return super.native_dequeueInputBuffer(timeoutUs);
            } finally {
                if (interrupted) Thread.currentThread().interrupt();
            }
        }

        /**
         * Same handling as the input side, for output dequeues.
         */
        @Implementation
        protected int native_dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
            boolean interrupted = Thread.interrupted();
            try {
                return super.native_dequeueOutputBuffer(info, timeoutUs);
            } finally {
                if (interrupted) Thread.currentThread().interrupt();
            }
        }
    }

    /** A screen and its controls (0: the screen has none). */
    static final class Screen {
        /**
         * The constructor casts any class to this type unchecked, so a wrong entry fails only when
         * that screen is opened.
         */
        final Class<? extends BaseCameraActivity<?>> type;
        /**
         * Each is a view id, or 0 where the screen has no such control. lock and unlock share one
         * id where a single button toggles, and lockedTime equals lockedStop where the locked
         * timer itself stops the recording.
         */
        final int back, lock, unlock, menu, lockedTime, lockedStop, zoomOut, zoomReset, mirror, round, rotation,
                orientation, effect, album, photo, record;

        /**
         * ids must hold all 16 ids in the field order shown: fewer throw
         * ArrayIndexOutOfBoundsException, and extra ones are ignored.
         */
        @SuppressWarnings("unchecked")
        Screen(Class<?> type, int... ids) {
            this.type = (Class<? extends BaseCameraActivity<?>>) type;
            back = ids[0]; lock = ids[1]; unlock = ids[2]; menu = ids[3]; lockedTime = ids[4]; lockedStop = ids[5];
            zoomOut = ids[6]; zoomReset = ids[7]; mirror = ids[8]; round = ids[9]; rotation = ids[10];
            orientation = ids[11]; effect = ids[12]; album = ids[13]; photo = ids[14]; record = ids[15];
        }
    }

    /**
     * Order matters: the photo tests pick AP, ear and mic by index 0, 1 and 3, and the busy check
     * reads the last entry.
     */
    static final Screen[] SCREENS = {
            new Screen(APCameraActivity.class, R.id.back, R.id.lock, R.id.lock, R.id.ll_menu,
                    R.id.ll_locked_record_time, R.id.ll_locked_record_time, R.id.iv_zoom_in, R.id.iv_zoom_out,
                    R.id.iv_mirror, R.id.iv_round, R.id.iv_rotation, R.id.iv_orientation, R.id.iv_effect,
                    R.id.iv_gallery, R.id.iv_photo, R.id.iv_record),
            new Screen(EarCameraActivity.class, R.id.btn_back, R.id.tv_btn_lock, R.id.iv_btn_unlock,
                    R.id.layout_tools, R.id.layout_locked_time, 0, R.id.iv_btn_narrow_angle,
                    R.id.iv_btn_wide_angle, R.id.iv_btn_mirror, 0, 0, R.id.iv_btn_rotation, R.id.fl_btn_effect,
                    R.id.btn_album, R.id.iv_btn_photograph, R.id.iv_btn_record),
            new Screen(ToothCameraActivity.class, R.id.iv_back, R.id.iv_lock, R.id.iv_lock, R.id.layout_menu,
                    R.id.layout_locked_record_time, R.id.tv_rec_2, R.id.iv_zoom, R.id.iv_light, R.id.iv_mirror, 0,
                    R.id.iv_rotation, R.id.iv_switch, 0, R.id.iv_preview, R.id.iv_capture, R.id.tv_rec),
            new Screen(MicCameraActivity.class, R.id.btn_back, R.id.tv_btn_lock, R.id.tv_btn_lock,
                    R.id.layout_tools, R.id.layout_locked_time, R.id.iv_btn_video, R.id.iv_btn_narrow_angle,
                    R.id.iv_btn_wide_angle, R.id.iv_btn_mirror, R.id.iv_btn_round, R.id.iv_btn_flip,
                    R.id.iv_btn_rotation, R.id.iv_btn_effect, R.id.btn_album, R.id.iv_btn_photograph,
                    R.id.iv_btn_record),
            // Beauty locks from the menu's btn_unlock (without a tip) and unlocks from the btn_lock overlay.
            new Screen(BeautyCameraActivity.class, R.id.btn_back, R.id.btn_unlock, R.id.btn_lock, R.id.ll_menu,
                    R.id.btn_stop_rec, R.id.btn_stop_rec, R.id.btn_zoom_out, R.id.btn_zoom, R.id.btn_mirror, 0,
                    R.id.btn_rotation, R.id.btn_orientation, 0, R.id.btn_photo, R.id.btn_capture, R.id.btn_rec),
            new Screen(BlackHeadCameraActivity.class, R.id.back_btn, R.id.lock_fullscreen_btn, R.id.lock_atom_btn,
                    R.id.top_menu_layout, R.id.start_video_layout, R.id.start_video_layout, R.id.zoom_out_btn,
                    R.id.zoom_in_btn, R.id.mirror_btn, 0, R.id.rotation_btn, 0, R.id.option_layout,
                    R.id.camera_album_btn, R.id.take_photo_btn, R.id.take_video_btn),
            new Screen(DriveCameraActivity.class, R.id.back_btn, R.id.lock_fullscreen_btn, R.id.lock_fullscreen_btn,
                    R.id.top_menu_layout, R.id.start_video_btn, R.id.start_video_btn, R.id.zoom_out_btn,
                    R.id.zoom_in_btn, R.id.mirror_btn, R.id.round_btn, R.id.rotation_btn, 0, R.id.click_effect_btn,
                    R.id.camera_album_btn, R.id.take_photo_btn, R.id.take_video_btn),
    };

    /** Frames the encoder was given, and the size of the last one. */
    static final AtomicInteger encoded = new AtomicInteger();
    /**
     * Static and atomic because the encoder lambda and the test thread share them. encoded is
     * zeroed in setUp, but frameBytes keeps the previous test's value until a frame arrives.
     */
    static final AtomicInteger frameBytes = new AtomicInteger();

    /**
     * Null until startCamera runs; tearDown passes it to releaseCamera either way.
     */
    private Process camera;
    /**
     * Controllers still alive. tearDown pauses, stops and destroys each one, so a test that
     * destroys one itself must also remove it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.startProcessLifecycle();
        TestSupport.readyDecoder();
        // Restarting at 0 means the counts and the file-length check cover only this test's
        // frames.
        encoded.set(0);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes any TestScheduler installed as the computation scheduler before the screens are
        // torn down.
        RxJavaPlugins.reset();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        TestSupport.releaseCamera(camera);
    }

    /** Starts the camera stand-in with these frames (null: its sample frames) and registers the phone's encoder. */
    private void startCamera(byte[] jpeg) throws Exception {
        File frames = new File("stubs/camera/frames");
        if (jpeg != null) {
            frames = Files.createTempDirectory("frames").toFile();
            Files.write(new File(frames, "frame.jpg").toPath(), jpeg);
        }
        // The sample info.json is used every time; only the frame folder varies.
        camera = TestSupport.startCamera(new File("stubs/camera/info.json"), frames, "0");
        // The first listed frame sizes the encoder; in a written folder that is the single
        // frame.jpg.
        byte[] first = Files.readAllBytes(frames.listFiles()[0].toPath());
        Bitmap frame = BitmapFactory.decodeByteArray(first, 0, first.length);
        // A 4:2:0 YUV frame takes 1.5 bytes per pixel: 320x240 gives 115200, the size the
        // recording test expects.
        int size = frame.getWidth() * frame.getHeight() * 3 / 2;
        // The size serves as both input and output buffer size. The lambda counts each non-empty
        // input and copies it to the output unchanged, which the recording test checks against the
        // saved file's length.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(size, size, (in, out) -> {
            if (in.remaining() > 0) {
                frameBytes.set(in.remaining());
                encoded.incrementAndGet();
            }
            out.put(in);
        }));
    }

    /** Wi-Fi onto the camera; the screen that is open takes it. */
    private void connect(BaseCameraActivity<?> a) {
        // The manager is initialised with this screen before Wi-Fi comes up; the wait allows up to
        // 8 s for it to connect and show a first frame.
        APCameraManager.getInstance().init(a);
        TestSupport.wifiConnected("CEYE-T8");
        runUntil(8000, () -> a.connected && a.preview.frameBitmap != null);
    }

    private <A extends BaseCameraActivity<?>> ActivityController<A> open(Class<A> type) {
        ActivityController<A> controller = Robolectric.buildActivity(type).setup();
        // Registered so tearDown destroys it if the test doesn't.
        screens.add(controller);
        return controller;
    }

    /** Opens the screen; when a camera is connected, waits until the screen took it and shows its frames. */
    private BaseCameraActivity<?> openScreen(Screen screen) {
        BaseCameraActivity<?> a = open(screen.type).get();
        // Without a camera there is nothing to wait for, and the screen is returned unconnected.
        if (APCameraManager.getInstance().camera != null) {
            runUntil(3000, () -> a.connected && a.preview.frameBitmap != null);
        }
        return a;
    }

    private static void click(BaseCameraActivity<?> a, int id) {
        a.findViewById(id).performClick();
        // The short run after each click gives work that the click posts a chance to finish before
        // the caller checks state.
        run(20);
    }

    private static String tip(BaseCameraActivity<?> a) {
        // Null when the screen has no tip popup.
        return a.tipPopup == null ? null : a.tipPopup.countdownText.getText().toString();
    }

    private static Bitmap nextFrame(BaseCameraActivity<?> a) {
        Bitmap last = a.preview.frameBitmap;
        // Compares by reference: a new Bitmap object counts as a new frame even if its pixels
        // match.
        runUntil(2000, () -> a.preview.frameBitmap != last);
        return a.preview.frameBitmap;
    }

    private static File[] files(BaseCameraActivity<?> a, String folder) {
        File[] files = a.getExternalFilesDir(folder).listFiles();
        // Sorted by path, so digit-named files come in time order and any TEMP_ name sorts after
        // them.
        Arrays.sort(files);
        return files;
    }

    /** Waits until the recordings in Movies are finished (no TEMP_ left) and returns their names. */
    private static List<String> recordings(BaseCameraActivity<?> a, int count) {
        // Once count files exist, checking the first and last names for the TEMP_ prefix catches a
        // recording still being written; count must be at least 1.
        runUntil(5000, () -> files(a, Environment.DIRECTORY_MOVIES).length == count
                && !files(a, Environment.DIRECTORY_MOVIES)[count - 1].getName().startsWith("TEMP_")
                && !files(a, Environment.DIRECTORY_MOVIES)[0].getName().startsWith("TEMP_"));
        List<String> names = new ArrayList<>();
        for (File file : files(a, Environment.DIRECTORY_MOVIES)) {
            // Each finished recording must be named by digits with an .mp4 suffix and must not be
            // empty.
            assertTrue(file.getName(), file.getName().matches("\\d+\\.mp4") && file.length() > 0);
            names.add(file.getName());
        }
        return names;
    }

    private static SavedDialog savedDialog(BaseCameraActivity<?> a) {
        return (SavedDialog) a.getSupportFragmentManager().findFragmentByTag("SavedDialog");
    }

    /** A 64x48 frame, red on the left half and blue on the right. */
    private static byte[] halves() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The whole bitmap is made red, then the right 32 columns blue, so a mirrored frame shows
        // blue at x = 8 and red at x = 56.
        bitmap.eraseColor(Color.RED);
        for (int x = 32; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /**
     * Exact comparison over a's size; b must be at least as large.
     */
    private static boolean samePixels(Bitmap a, Bitmap b) {
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                if (a.getPixel(x, y) != b.getPixel(x, y)) return false;
            }
        }
        return true;
    }

    /**
     * With an AP screen connected first, opens each screen in turn and waits until it is connected
     * with frames. It checks lock, zoom, mirror, round, rotation, effect, album and orientation
     * against fields, button selection, tip text and drawn pixels.
     */
    @Test
    public void controlsDoTheirJobOnEachScreen() throws Exception {
        byte[] jpeg = halves();
        Bitmap raw = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        startCamera(jpeg);
        // The first AP screen brings up the connection; each screen opened in the loop must then
        // report connected with frames of its own.
        connect(open(APCameraActivity.class).get());
        for (Screen screen : SCREENS) {
            String name = screen.type.getSimpleName();
            ActivityController<? extends BaseCameraActivity<?>> controller = open(screen.type);
            BaseCameraActivity<?> a = controller.get();
            runUntil(3000, () -> a.connected && a.preview.frameBitmap != null);

            // Locking hides the menu and shows the unlock control; the tip reads "Screen locked"
            // on every screen but Beauty, which shows none.
            click(a, screen.lock);
            assertTrue(name, a.locked && a.findViewById(screen.unlock).isShown());
            assertFalse(name, a.findViewById(screen.menu).isShown());
            assertEquals(name, screen.type == BeautyCameraActivity.class ? null : "Screen locked", tip(a));
            click(a, screen.unlock);
            assertTrue(name, !a.locked && a.findViewById(screen.menu).isShown());

            // Zoom takes the values 0 and 2; each selects its own button and clears the other.
            click(a, screen.zoomOut);
            assertTrue(name, a.zoom == 0 && a.preview.zoom == 0 && a.findViewById(screen.zoomOut).isSelected()
                    && !a.findViewById(screen.zoomReset).isSelected());
            assertEquals(name, "Zoom: original size", tip(a));
            click(a, screen.zoomReset);
            assertTrue(name, a.zoom == 2 && a.preview.zoom == 2 && a.findViewById(screen.zoomReset).isSelected()
                    && !a.findViewById(screen.zoomOut).isSelected());
            assertEquals(name, "Zoom: fit to screen", tip(a));

            click(a, screen.mirror);
            assertTrue(name, a.mirror && a.findViewById(screen.mirror).isSelected());
            assertEquals(name, "Mirror on", tip(a));
            Bitmap mirrored = nextFrame(a);
            // Mirrored, the left sample point (8, 24) must be blue and the right one (56, 24) red,
            // the reverse of halves.
            assertTrue(name, Color.blue(mirrored.getPixel(8, 24)) > 200 && Color.red(mirrored.getPixel(56, 24)) > 200);
            click(a, screen.mirror);
            assertFalse(name, a.mirror || a.findViewById(screen.mirror).isSelected());
            assertEquals(name, "Mirror off", tip(a));
            // With mirror off, the next frame must match the decoded JPEG pixel for pixel.
            assertTrue(name, samePixels(nextFrame(a), raw));

            // round starts differently on different screens, so the toggle is checked against its
            // value before the click.
            if (screen.round != 0) {
                boolean round = a.round;
                click(a, screen.round);
                assertTrue(name, a.round == !round && a.preview.round == a.round
                        && a.findViewById(screen.round).isSelected() == a.round);
                // After this sequence AP ends with round clicked back on, and the rotation block
                // below skips AP.
                if (a instanceof APCameraActivity) {
                    // AP: rotation follows round, and turns only while round is on.
                    assertEquals("Rotation on", tip(a));
                    assertTrue(a.rotation && a.preview.canRotate);
                    click(a, screen.rotation);
                    assertFalse(a.rotation || a.preview.canRotate);
                    click(a, screen.round);
                    assertFalse(a.round || a.rotation);
                    assertEquals("Round view off", tip(a));
                    click(a, screen.rotation);
                    assertFalse(a.rotation);
                    click(a, screen.round);
                } else {
                    assertEquals(name, a.round ? "Round view on" : "Round view off", tip(a));
                }
            }
            if (screen.rotation != 0 && !(a instanceof APCameraActivity)) {
                boolean rotation = a.rotation;
                click(a, screen.rotation);
                assertTrue(name, a.rotation == !rotation && a.preview.canRotate == a.rotation);
                // Clicked a second time when the first toggle turned rotation off, so each screen
                // leaves this block with rotation on.
                if (!a.rotation) click(a, screen.rotation);
                assertTrue(name, a.rotation && a.preview.canRotate);
                assertEquals(name, "Rotation on", tip(a));
            }

            if (screen.effect != 0) {
                int[] location = new int[2];
                View button = a.findViewById(screen.effect);
                // Taken before the popup opens, so the popup's top can be checked against the
                // button's bottom.
                button.getLocationInWindow(location);
                for (boolean select : new boolean[] {true, false}) {
                    click(a, screen.effect);
                    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                    assertTrue(name, popup.isShowing());
                    WindowManager.LayoutParams params =
                            (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
                    // The popup must open below the button.
                    assertTrue(name, params.y >= location[1] + button.getHeight());
                    popup.getContentView().findViewById(R.id.tv_media_option_2).performClick();
                    // On the first pass option 2 sets effect 2; choosing it again on the second
                    // pass clears it to -1, and only then does the frame match the raw one.
                    assertEquals(name, select ? 2 : -1, a.effect);
                    assertEquals(name, a.effect, a.preview.effect);
                    assertEquals(name, !select, samePixels(nextFrame(a), raw));
                }
            }

            // The album control must start GalleryAlbumActivity.
            click(a, screen.album);
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(name, GalleryAlbumActivity.class.getName(), started.getComponent().getClassName());

            if (screen.orientation != 0) {
                // Zoom-out and mirror are set first so the recreated screen can be checked for
                // carrying them over.
                click(a, screen.zoomOut);
                click(a, screen.mirror);
                click(a, screen.orientation);
                assertEquals(name, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
                // Landscape qualifiers are applied before recreate so the new instance is built in
                // landscape; they go back to portrait after the checks, before the next screen.
                RuntimeEnvironment.setQualifiers("+land");
                controller.recreate();
                BaseCameraActivity<?> b = controller.get();
                // recreate yields a new instance, which must already hold a frame.
                assertTrue(name, b != a && b.preview.frameBitmap != null);
                assertTrue(name, b.zoom == 0 && b.preview.zoom == 0 && b.mirror && b.preview.mirror
                        && b.findViewById(screen.zoomOut).isSelected() && b.findViewById(screen.mirror).isSelected());
                assertEquals(name, Configuration.ORIENTATION_LANDSCAPE, b.orientation);
                runUntil(2000, () -> "Landscape view".equals(tip(b)));
                runUntil(3000, () -> b.connected);
                RuntimeEnvironment.setQualifiers("+port");
            }
            // Destroyed here and removed, so tearDown doesn't destroy it a second time.
            controller.pause().stop().destroy();
            screens.remove(controller);
        }
    }

    /** Clicks each control and fails if any of them changed the screen, showed something or saved a photo. */
    private static void assertInert(BaseCameraActivity<?> a, int... ids) {
        a.dismissTip();
        // Held by reference: any new popup becomes the latest one and fails the identity check.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        int photos = files(a, Environment.DIRECTORY_PICTURES).length;
        // All checked values go into one string, so a change in any of them fails with the
        // control's resource name as the message.
        String state = a.locked + " " + a.zoom + " " + a.mirror + " " + a.round + " " + a.rotation + " " + a.effect
                + " " + a.recording + " " + tip(a) + " " + a.getRequestedOrientation();
        for (int id : ids) {
            // 0 marks a control the screen lacks, and such entries are skipped.
            if (id == 0) continue;
            click(a, id);
            String name = a.getResources().getResourceEntryName(id);
            assertEquals(name, state, a.locked + " " + a.zoom + " " + a.mirror + " " + a.round + " " + a.rotation
                    + " " + a.effect + " " + a.recording + " " + tip(a) + " " + a.getRequestedOrientation());
            assertTrue(name, popup == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
            assertNull(name, shadowOf(a).getNextStartedActivity());
            assertEquals(name, photos, files(a, Environment.DIRECTORY_PICTURES).length);
            assertFalse(name, a.isFinishing());
        }
    }

    /**
     * Before any connection only back works. While recording, only lock, unlock and stop work, and
     * one second of test time clears the capture lock. After the camera process dies, each screen
     * is busy and again only back works. At the end all seven recordings must be finished.
     */
    @Test
    public void onlyBackRespondsWhileNotConnectedOrBusyAndOnlyLockAndRecordWhileRecording() throws Exception {
        startCamera(halves());
        for (Screen s : SCREENS) {
            BaseCameraActivity<?> a = openScreen(s);
            assertInert(a, s.lock, s.unlock, s.zoomOut, s.zoomReset, s.mirror, s.round, s.rotation, s.orientation,
                    s.effect, s.album, s.photo, s.record, s.lockedStop);
            click(a, s.back);
            assertTrue(a.isFinishing());
        }
        // After the unconnected screens have finished, a fresh AP screen brings up the connection.
        connect(open(APCameraActivity.class).get());
        // The 100 ms ticks and the one-second capture lock from here on run on a test clock.
        TestScheduler clock = new TestScheduler();
        // From here until tearDown resets it, every computation-scheduler request returns this
        // same TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        List<BaseCameraActivity<?>> connected = new ArrayList<>();
        for (Screen s : SCREENS) {
            BaseCameraActivity<?> a = openScreen(s);
            connected.add(a);
            click(a, s.record);
            assertTrue(a.recording);
            assertInert(a, s.zoomOut, s.zoomReset, s.mirror, s.round, s.rotation, s.orientation, s.effect, s.album,
                    s.photo);
            click(a, s.lock);
            assertTrue(a.locked && a.findViewById(s.lockedTime).isShown());
            // One second of test time clears the capture lock that the record click set.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            run(20);
            assertTrue(a.canCapture);
            // The ear screen has no separate stop while locked, so it is unlocked first and
            // stopped with its record control.
            if (s.lockedStop == 0) {
                click(a, s.unlock);
            }
            click(a, s.lockedStop != 0 ? s.lockedStop : s.record);
            assertFalse(a.recording);
        }
        // The stream stalls: StreamErrorAction marks the screen busy (and shows its menu) until frames come again.
        camera.destroy();
        // waitFor returns only once the process has exited, so no more frames can arrive.
        camera.waitFor();
        BaseCameraActivity<?> last = connected.get(SCREENS.length - 1);
        // Only the last screen is waited on; the loop below sets the others busy by hand so the
        // same inert check runs on each.
        runUntil(8000, () -> last.busy && last.menuPopup != null);
        for (int i = 0; i < SCREENS.length; i++) {
            Screen s = SCREENS[i];
            BaseCameraActivity<?> a = connected.get(i);
            a.busy = true;
            assertInert(a, s.lock, s.unlock, s.zoomOut, s.zoomReset, s.mirror, s.round, s.rotation, s.orientation,
                    s.effect, s.album, s.photo, s.record, s.lockedStop);
            click(a, s.back);
            assertTrue(a.isFinishing());
        }
        // All seven recordings must be finished once the screens are gone.
        recordings(connected.get(0), SCREENS.length);
    }

    @Test
    public void photoSavesTheShownFrameWithItsTimeStampAndIgnoresASecondTapWithinASecond() throws Exception {
        startCamera(null);
        BaseCameraActivity<?> ap = open(APCameraActivity.class).get();
        connect(ap);
        // performClick runs without a looper run, so shown below is the frame the photo was taken
        // from; the click() right after falls within the one-second lock and must not add a photo.
        ap.findViewById(R.id.iv_photo).performClick();
        Bitmap shown = ap.preview.frameBitmap;
        click(ap, R.id.iv_photo);
        File[] photos = files(ap, Environment.DIRECTORY_PICTURES);
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().matches("\\d+\\.jpg"));
        assertEquals(R.string.photo_saved, savedDialog(ap).messageResId);
        assertTrue(savedDialog(ap).getDialog().isShowing());
        // The time stamp is drawn at the top left of the photo only; the rest is the frame.
        assertTrue(differences(photos[0], shown, 0, 48) > 50);
        // Below row 48 the photo must match the frame within JPEG's error.
        assertEquals(0, differences(photos[0], shown, 48, shown.getHeight()));

        // Ear photos carry no time stamp, so the whole photo must match its frame.
        BaseCameraActivity<?> ear = openScreen(SCREENS[1]);
        ear.findViewById(R.id.iv_btn_photograph).performClick();
        shown = ear.preview.frameBitmap;
        photos = files(ear, Environment.DIRECTORY_PICTURES);
        assertEquals(2, photos.length);
        assertEquals(0, differences(photos[1], shown, 0, shown.getHeight()));

        // A photo that can't be written (each name it may take is a folder) is not reported saved.
        BaseCameraActivity<?> mic = openScreen(SCREENS[3]);
        // Photo names are millisecond times; folders named for the next 1000 ms of times block
        // each name the click can take within that span.
        long now = System.currentTimeMillis();
        for (int t = 0; t < 1000; t++) {
            new File(mic.getExternalFilesDir(Environment.DIRECTORY_PICTURES), (now + t) + ".jpg").mkdir();
        }
        // No saved dialog may appear for the failed write.
        click(mic, R.id.iv_btn_photograph);
        assertNull(savedDialog(mic));
    }

    /** Pixels of rows [from, to) in which the JPEG file and the frame differ by more than JPEG's own error. */
    private static int differences(File jpeg, Bitmap frame, int from, int to) throws Exception {
        byte[] bytes = Files.readAllBytes(jpeg.toPath());
        Bitmap photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The sizes must agree before pixels are compared.
        assertTrue(photo.getWidth() == frame.getWidth() && photo.getHeight() == frame.getHeight());
        int count = 0;
        for (int y = from; y < to; y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                int p = photo.getPixel(x, y), f = frame.getPixel(x, y);
                // A pixel counts when its channel differences sum above 96: red 200 against 150
                // with green and blue equal sums to 50 and is not counted.
                if (Math.abs(Color.red(p) - Color.red(f)) + Math.abs(Color.green(p) - Color.green(f))
                        + Math.abs(Color.blue(p) - Color.blue(f)) > 96) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void recordingRunsTheTimerAndEncodesTheFramesIntoOneFinishedVideo() throws Exception {
        startCamera(null);
        APCameraActivity a = open(APCameraActivity.class).get();
        connect(a);
        click(a, R.id.iv_record);
        assertTrue(a.recording && a.binding.ivRecord.isSelected() && a.binding.llRecordTime.isShown());
        assertEquals("00:00", a.binding.tvRecordTime.getText().toString());
        // The timer shows 00:00 at the start and must reach 00:01 within 3 s.
        runUntil(3000, () -> "00:01".equals(a.binding.tvRecordTime.getText().toString()));
        // At least five frames must reach the encoder before the stop.
        runUntil(1000, () -> encoded.get() >= 5);
        // While recording, the file in Movies still carries the TEMP_ prefix.
        assertTrue(files(a, Environment.DIRECTORY_MOVIES)[0].getName().startsWith("TEMP_"));
        click(a, R.id.iv_record);
        assertFalse(a.recording || a.binding.llRecordTime.isShown());
        assertEquals(R.string.video_saved, savedDialog(a).messageResId);
        String name = recordings(a, 1).get(0);
        // The sample frames give 320x240 input, 115200 bytes per encoded frame.
        assertEquals(320 * 240 * 3 / 2, frameBytes.get());
        // The encoder copies its input to its output unchanged, and the saved file's size must
        // equal frames times frame size exactly.
        assertEquals((long) encoded.get() * frameBytes.get(), new File(a.getExternalFilesDir(
                Environment.DIRECTORY_MOVIES), name).length());
    }

    /**
     * A photo blocks recording, and starting a recording blocks its own stop, each for one second.
     */
    @Test
    public void photoAndRecordingShareTheOneSecondCaptureLock() throws Exception {
        startCamera(halves());
        APCameraActivity a = open(APCameraActivity.class).get();
        connect(a);
        click(a, R.id.iv_photo);
        // A record tap within the photo's second is ignored.
        click(a, R.id.iv_record);
        assertFalse(a.recording);
        runUntil(1500, () -> a.canCapture);
        click(a, R.id.iv_record);
        // The stop tap right after the start is ignored, so recording stays on.
        click(a, R.id.iv_record);
        assertTrue(a.recording);
        runUntil(1500, () -> a.canCapture);
        click(a, R.id.iv_record);
        assertFalse(a.recording);
        click(a, R.id.iv_photo);
        // Two photos and one finished recording must remain.
        assertEquals(2, files(a, Environment.DIRECTORY_PICTURES).length);
        recordings(a, 1);
    }

    /**
     * Records and stops five ways: back, a tick error, the 300 s cap, leaving the screen and Wi-Fi
     * loss. Each must add one finished video.
     */
    @Test
    public void everyWayOfStoppingARecordingLeavesOneFinishedVideo() throws Exception {
        // A 16x12 frame keeps each encoded frame at 16 * 12 * 3 / 2 = 288 bytes.
        Bitmap tiny = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        tiny.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        startCamera(jpeg.toByteArray());
        ActivityController<APCameraActivity> first = open(APCameraActivity.class);
        APCameraActivity a = first.get();
        connect(a);

        // Back stops the recording and stays on the screen.
        startRecording(a);
        // Back must stop the recording without finishing the screen.
        click(a, R.id.back);
        assertFalse(a.recording || a.isFinishing());
        recordings(a, 1);

        // An error of the 100 ms ticks: the main thread falls behind them (MissingBackpressureException).
        TestScheduler clock = new TestScheduler();
        // From here the 100 ms ticks come from the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        startRecording(a, clock);
        // 20 s at once hands 200 ticks to the main thread in one go.
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        run(50);
        assertFalse(a.recording);
        recordings(a, 2);

        // The 300 s cap: 3000 ticks, then the recording stops as a normal one, with the saved dialog.
        startRecording(a, clock);
        // 100 steps of 3 s cover the 300 s cap, and recording is asserted on before each step, so
        // the cap may stop it only on the last step.
        for (int second = 3; second <= 300; second += 3) {
            // Steps of 30 ticks: the main thread keeps up with them (observeOn asks for at least 32 at a time).
            assertTrue(a.recording);
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            run(20);
            // After 21 steps, at 63 s, the timer shows 01:03.
            if (second == 63) {
                assertEquals("01:03", a.binding.tvRecordTime.getText().toString());
            }
        }
        assertFalse(a.recording);
        // The timer's last shown value is 04:59.
        assertEquals("04:59", a.binding.tvRecordTime.getText().toString());
        assertEquals(R.string.video_saved, savedDialog(a).messageResId);
        recordings(a, 3);
        // Reset before the wait, so the saved dialog closes on real time rather than the test
        // clock.
        RxJavaPlugins.reset();
        runUntil(2000, () -> savedDialog(a) == null);

        // Leaving the screen.
        startRecording(a);
        // Pause and stop, without destroy, must already end the recording.
        first.pause().stop();
        assertFalse(a.recording);
        recordings(a, 4);
        first.destroy();
        screens.remove(first);

        // The camera goes away.
        APCameraActivity b = (APCameraActivity) openScreen(SCREENS[0]);
        startRecording(b);
        // Wi-Fi loss must stop the recording within 1 s and still leave a fifth finished video.
        TestSupport.wifiDisconnected();
        runUntil(1000, () -> !b.recording);
        recordings(b, 5);
    }

    /**
     * clock is optional; when given, its due actions run right after the click, so work scheduled
     * at the recording's start runs on the test clock.
     */
    private static void startRecording(APCameraActivity a, TestScheduler... clock) {
        // Taken before the click, so the wait below passes only on frames from this recording.
        int frames = encoded.get();
        click(a, R.id.iv_record);
        assertTrue(a.recording);
        if (clock.length > 0) {
            clock[0].triggerActions();
        }
        runUntil(2000, () -> encoded.get() > frames);
        // No saved dialog may be showing right after a recording starts.
        assertNull(savedDialog(a));
    }
}
