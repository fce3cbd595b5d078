/*
 * Checks the picture viewer under Robolectric: opening it from a gallery tap at the tapped
 * picture, turning simulated accelerometer readings into requested orientations, and the back
 * button's portrait hold. The helpers tilt and turnScreen are also called from VideoPlayerTest, so
 * both viewers are driven by the same gravity readings and screen turns. Glide's process-wide
 * instance is torn down after each test, so the next test builds a new one.
 */
package com.quavidex.ceye.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.quavidex.ceye.R;
import com.quavidex.ceye.TestSupport;
import com.quavidex.ceye.common.fragment.ImageFragment;
import com.quavidex.ceye.databinding.ActivityMediaBinding;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Issue 9: the picture viewer, its orientation bands and the lock that back in landscape sets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaViewerTest {

    @Before
    public void readyDecoder() {
        TestSupport.readyDecoder();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Gives the device an accelerometer (before the screen starts listening). */
    static void addAccelerometer() {
        // The sensor has to exist before the activity is set up, because tilt looks it up with
        // getDefaultSensor and sends its events only to listeners already registered.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** Sends the accelerometer reading of a device held upright and turned clockwise by angle degrees. */
    static void tilt(int angle) {
        double r = Math.toRadians(90 - angle);
        // Gravity is split between x and y by the angle. At 0 degrees r is 90 degrees, giving x 0
        // and y 9.81, which is upright. At 90 degrees r is 0, giving x -9.81 and y 0. z stays 0,
        // so the device is held vertical in every reading.
        float[] gravity = {(float) (-Math.cos(r) * 9.81), (float) (Math.sin(r) * 9.81), 0f};
        Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(gravity).build());
        GalleryTest.idle();
    }

    /** The system turning the screen to the given orientation ("land"/"port"), as it does after a request. */
    static void turnScreen(ActivityController<? extends Activity> controller, String orientation) {
        // The "+" prefix adds the qualifier to the current ones instead of replacing them all, so
        // only the orientation changes.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        // Robolectric recreates the activity on configurationChange unless the activity declares
        // that it handles the change itself, so callers read controller.get() again afterwards.
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        GalleryTest.idle();
    }

    @Test
    public void tapOnPictureOpensPagerAtThatPicture() throws Exception {
        GalleryTest.picture("a.jpg", 3);
        File b = GalleryTest.picture("b.jpg", 2);
        GalleryTest.picture("c.jpg", 1);
        ActivityController<GalleryAlbumActivity> gallery = Robolectric.buildActivity(GalleryAlbumActivity.class).setup();
        GalleryTest.idle();
        // The gallery only records the intent it starts, so the intent is taken with
        // getNextStartedActivity and the viewer is built from it by hand.
        GalleryTest.click(GalleryTest.pic(gallery.get(), 1).binding.imageCheck);
        Intent open = shadowOf(gallery.get()).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<MediaActivity> controller = Robolectric.buildActivity(MediaActivity.class, open).setup();
        for (int i = 0; i < 2; i++) {
            // the second time as the system rebuilds the screen and its pages
            if (i == 1) controller.recreate();
            MediaActivity viewer = controller.get();
            GalleryTest.idle();
            // The pager must stand at index 1 both before and after recreate, so the tapped
            // position has to survive the rebuild.
            assertEquals(1, ((ActivityMediaBinding) viewer.binding).viewPager.getCurrentItem());
            ImageFragment shown = null;
            for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
                // The fragment manager may hold neighbouring pages too, so the resumed one is
                // taken as the page on screen.
                if (f instanceof ImageFragment && f.isResumed()) shown = (ImageFragment) f;
            }
            assertEquals(b.getAbsolutePath(), shown.imageUrl);
            ImageView photo = shown.requireView().findViewById(R.id.photo_view);
            // This waits until the picture is actually decoded into the view, not just until the
            // fragment holds its path.
            TestSupport.runUntil(5000, () -> photo.getDrawable() != null);
        }
    }

    @Test
    public void orientationFollowsAngleBands() throws Exception {
        addAccelerometer();
        MediaActivity viewer = Robolectric.buildActivity(MediaActivity.class).setup().get();
        int[] angles = {90, 40, 180, 135, 270, 225, 350, 10, 60};
        // These are ActivityInfo orientations: 8 reverse landscape, 9 reverse portrait, 0
        // landscape, 1 portrait. Each is paired with the angle at the same index, so 40 and 60
        // fall in the same band as 90, and 10 in the same band as 350.
        int[] wanted = {8, 8, 9, 9, 0, 0, 1, 1, 8};
        for (int i = 0; i < angles.length; i++) {
            tilt(angles[i]);
            assertEquals("angle " + angles[i], wanted[i], viewer.getRequestedOrientation());
        }
    }

    @Test
    public void backInLandscapeHoldsPortraitUntilTurnedThenBackInPortraitCloses() throws Exception {
        addAccelerometer();
        RuntimeEnvironment.setQualifiers("+land");
        ActivityController<MediaActivity> controller = Robolectric.buildActivity(MediaActivity.class).setup();
        tilt(270);
        assertEquals("already landscape: nothing asked", -1, controller.get().getRequestedOrientation());

        GalleryTest.click(((ActivityMediaBinding) controller.get().binding).imageBack);
        // Back in landscape does not close the viewer. Instead it asks for portrait (1), and
        // turnScreen then plays out the system's turn.
        assertEquals(1, controller.get().getRequestedOrientation());
        turnScreen(controller, "port");
        assertFalse(controller.get().isFinishing());
        tilt(265);
        tilt(300);
        assertEquals("held while the device stays within 50 degrees", 1, controller.get().getRequestedOrientation());
        tilt(330);
        tilt(270);
        assertEquals("released after a turn over 50 degrees", 0, controller.get().getRequestedOrientation());

        // Held upright at 0 the screen is portrait, so this second back closes the viewer.
        tilt(0);
        GalleryTest.click(((ActivityMediaBinding) controller.get().binding).imageBack);
        assertTrue(controller.get().isFinishing());
    }
}
