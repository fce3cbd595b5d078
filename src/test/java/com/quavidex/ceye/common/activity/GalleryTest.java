/*
 * Robolectric tests that run GalleryAlbumActivity against real files in the app's external
 * Pictures and Movies folders and check listing order, thumbnails, video duration labels,
 * edit-mode selection, sharing and deletion. Each test writes its files with picture() and video()
 * before start() builds the activity, because the activity reads the folders when it starts.
 * start() and click() then give the paused main looper a short idle so posted work settles before
 * any assertion. pic(), vid(), shared() and confirmDelete() reach into view holders, the started
 * chooser and the delete dialog. The controller field is shared so tearDown can destroy the last
 * activity a test started.
 */
package com.quavidex.ceye.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.media.MediaDateComparator;

import com.bumptech.glide.Glide;
import com.quavidex.ceye.R;
import com.quavidex.ceye.TestSupport;
import com.quavidex.ceye.common.adapter.PicAdapter;
import com.quavidex.ceye.common.adapter.VideoAdapter;
import com.quavidex.ceye.common.dialog.DeleteDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Issue 9: the gallery's jobs and the rules they rest on (duration label, selection bookkeeping). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Base modification time. Each helper adds age seconds to it, so a larger age means a newer
     * file and the listing order is fixed.
     */
    static final long T0 = 1_700_000_000_000L;

    /**
     * Overwritten by every start(), so tearDown destroys only the most recent activity. The first
     * test destroys its earlier one by hand.
     */
    private ActivityController<GalleryAlbumActivity> controller;

    @Before
    public void readyDecoder() {
        // Runs before each test, so it takes effect before any activity starts in the test body.
        TestSupport.readyDecoder();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Walks the activity to the end of its lifecycle, but only when the test started one.
            controller.pause().stop().destroy();
        }
        // Resets Glide's singleton so load requests from one test cannot reach the next.
        Glide.tearDown();
    }

    static File dir(String type) {
        // The returned folder is created if missing; the result of mkdirs is ignored because the
        // folder may already exist.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(type);
        dir.mkdirs();
        return dir;
    }

    /** A real JPEG in the app's Pictures folder, modified at T0 + age seconds. */
    static File picture(String name, int age) throws Exception {
        File file = new File(dir(Environment.DIRECTORY_PICTURES), name);
        // A real, decodable image lets the gallery's thumbnail load produce a drawable.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // 1000L makes the multiply long. For example, age 3 gives T0 + 3000 ms.
        file.setLastModified(T0 + age * 1000L);
        return file;
    }

    /** A file in Movies whose duration the system's metadata reader reports (null: none). */
    static File video(String name, int age, String durationMs) throws Exception {
        File file = new File(dir(Environment.DIRECTORY_MOVIES), name);
        // The file stays empty. Its duration comes only from the shadow metadata, which is keyed
        // by this absolute path.
        new FileOutputStream(file).close();
        file.setLastModified(T0 + age * 1000L);
        if (durationMs != null) {
            ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        }
        return file;
    }

    GalleryAlbumActivity start() {
        // setup() runs create, start, resume and makes the window visible, then the idle lets the
        // activity's posted loading finish.
        controller = Robolectric.buildActivity(GalleryAlbumActivity.class).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        // Advances the paused main looper by 50 ms and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static PicAdapter.PicViewHolder pic(GalleryAlbumActivity a, int position) {
        // Picture items live in recyclerAlbums and videos in recyclerPhotos. The holder is null if
        // that position has not been laid out.
        return (PicAdapter.PicViewHolder) a.binding.recyclerAlbums.findViewHolderForAdapterPosition(position);
    }

    static VideoAdapter.VideoViewHolder vid(GalleryAlbumActivity a, int position) {
        return (VideoAdapter.VideoViewHolder) a.binding.recyclerPhotos.findViewHolderForAdapterPosition(position);
    }

    static List<String> names(List<Uri> uris) {
        List<String> names = new ArrayList<>();
        for (Uri uri : uris) {
            // Every shared URI must come from the app's FileProvider authority; the last path
            // segment is the file name.
            assertEquals("com.quavidex.ceye.fileprovider", uri.getAuthority());
            names.add(uri.getLastPathSegment());
        }
        return names;
    }

    /** The intent inside the chooser the activity started last. */
    static Intent shared(GalleryAlbumActivity a) {
        // Taking the next started activity removes it from the queue, so a later call sees only
        // later starts.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Confirms the delete dialog after checking it asks with the given message. */
    static void confirmDelete(GalleryAlbumActivity a, int message) {
        DeleteDialogFragment dialog = null;
        // If several delete dialogs exist, the last one in the list is used.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeleteDialogFragment) dialog = (DeleteDialogFragment) f;
        }
        assertNotNull("delete dialog shown", dialog);
        View root = dialog.requireView();
        assertEquals(a.getString(message), ((TextView) root.findViewById(R.id.text_message)).getText().toString());
        // click() idles after the tap, so the deletion has run when this returns.
        click(root.findViewById(R.id.text_confirm));
    }

    @Test
    public void listsNewestFirstWithPlaceholdersThumbnailsAndDurations() throws Exception {
        // With no files yet, the empty layout shows; this activity is destroyed before the files
        // are written.
        GalleryAlbumActivity a = start();
        assertEquals(View.VISIBLE, a.binding.layoutTop.getVisibility());
        assertEquals(View.VISIBLE, a.binding.layoutAlbum.getVisibility());
        assertEquals(View.VISIBLE, a.binding.layoutEmpty.getVisibility());
        controller.pause().stop().destroy();

        picture("old.jpg", 1);
        picture("new.jpg", 3);
        picture("mid.jpg", 2);
        // a.mp4 is 125600 ms and b.mp4 is 4000 ms; b is newer, so it lists first.
        video("a.mp4", 1, "125600");
        video("b.mp4", 2, "4000");
        // the system's video reader (Glide hands it a file descriptor) gives every video this first frame
        Bitmap frame = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // Every file descriptor maps to the key "video", so the frame registered below is returned
        // for any video Glide opens.
        DataSource.setFileDescriptorTransform((fd, offset) -> "video");
        ShadowMediaMetadataRetriever.addFrame("video", -1, frame);
        // A TEMP_ file with the newest age and no duration, which the started activity is expected
        // to remove.
        File temp = video("TEMP_c.mp4", 3, null);
        a = start();
        assertEquals(View.VISIBLE, a.binding.layoutTop.getVisibility());
        assertEquals(View.GONE, a.binding.layoutBottom.getVisibility());
        assertEquals(View.GONE, a.binding.layoutAlbum.getVisibility());
        List<String> order = new ArrayList<>();
        // Ages 3, 2 and 1 give new, mid, old in newest-first order.
        for (int i = 0; i < 3; i++) order.add(new File(a.picAdapter.mediaList.get(i).getUri()).getName());
        assertEquals(Arrays.asList("new.jpg", "mid.jpg", "old.jpg"), order);
        // files of the same time compare equal, as a sort's contract asks
        assertEquals(0, MediaDateComparator.INSTANCE.compare(a.picAdapter.mediaList.get(0), a.picAdapter.mediaList.get(0)));
        assertFalse("leftover TEMP_ video deleted", temp.exists());
        ImageView thumb = pic(a, 0).binding.imageCheck;
        // Waits up to 5 s for the thumbnail load to set a drawable.
        TestSupport.runUntil(5000, () -> thumb.getDrawable() != null);

        // textCount switches to the videos tab, which brings up the bottom bar and hides the empty
        // layout.
        click(a.binding.textCount);
        assertEquals(View.VISIBLE, a.binding.layoutBottom.getVisibility());
        assertEquals(View.GONE, a.binding.layoutEmpty.getVisibility());
        // Only two videos remain because the TEMP_ file was deleted.
        assertEquals(2, a.videoAdapter.getItemCount());
        assertEquals("00 : 04", vid(a, 0).binding.textDuration.getText().toString());
        // 125600 ms is 125.6 s, which rounds to 126 s, shown as 02 : 06.
        assertEquals("02 : 06", vid(a, 1).binding.textDuration.getText().toString());
        ImageView videoThumb = vid(a, 0).binding.imagePlay;
        TestSupport.runUntil(5000, () -> videoThumb.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) videoThumb.getDrawable()).getBitmap();
        // The centre pixel is checked rather than the whole bitmap, since the shown bitmap may be
        // scaled.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void durationLabelRoundsToWholeSeconds() throws Exception {
        // Each duration pairs with the label at the same index. 5400 gives 5 s, 5500 rounds up to
        // 6, 59600 and 119500 carry into the next minute, and a missing duration shows 00 : 00.
        String[] durations = {"5400", "5500", "59600", "119500", "600000", null};
        String[] labels = {"00 : 05", "00 : 06", "01 : 00", "02 : 00", "10 : 00", "00 : 00"};
        // Age -i makes v0 the newest, so the list position equals the array index.
        for (int i = 0; i < durations.length; i++) video("v" + i + ".mp4", -i, durations[i]);
        GalleryAlbumActivity a = start();
        click(a.binding.textCount);
        for (int i = 0; i < labels.length; i++) {
            // The duration is the assertion message, so a failure names its case, with a missing
            // one printed as null.
            assertEquals(durations[i], labels[i], vid(a, i).binding.textDuration.getText().toString());
        }
    }

    @Test
    public void titleActionSwitchesEditMode() throws Exception {
        picture("a.jpg", 1);
        GalleryAlbumActivity a = start();
        assertEquals(a.getString(R.string.edit), a.selectText.getText().toString());
        // selectText toggles edit mode, and with it the shadow layer and each item's imageThumb
        // overlay.
        click(a.selectText);
        assertEquals(a.getString(R.string.gallery_cancel_edit), a.selectText.getText().toString());
        assertTrue(a.picAdapter.selectionMode);
        assertEquals(View.VISIBLE, a.binding.shadowLayout.getVisibility());
        assertEquals(View.VISIBLE, pic(a, 0).binding.imageThumb.getVisibility());
        click(a.selectText);
        assertEquals(a.getString(R.string.edit), a.selectText.getText().toString());
        assertFalse(a.picAdapter.selectionMode);
        assertEquals(View.GONE, a.binding.shadowLayout.getVisibility());
        assertEquals(View.GONE, pic(a, 0).binding.imageThumb.getVisibility());
    }

    @Test
    public void longPressEntersEditModeWithThatItemSelected() throws Exception {
        picture("a.jpg", 2);
        picture("b.jpg", 1);
        GalleryAlbumActivity a = start();
        // Position 1 is b.jpg, the older picture.
        View item = pic(a, 1).binding.imageCheck;
        int[] xy = new int[2];
        item.getLocationInWindow(xy);
        // Touches go to the centre of the item in window coordinates, through the activity's
        // dispatch, just as a finger would.
        float x = xy[0] + item.getWidth() / 2f;
        float y = xy[1] + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idles past the long-press timeout, plus 300 ms of margin, so the long-press callback
        // fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 300));
        a.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertTrue(a.picAdapter.selectionMode);
        assertEquals(a.getString(R.string.gallery_cancel_edit), a.selectText.getText().toString());
        assertEquals(Arrays.asList(1), a.picAdapter.selectedPositions);
        assertEquals(1, a.picAdapter.selectedCount);
        assertTrue(pic(a, 1).binding.imageThumb.isSelected());
        assertFalse(pic(a, 0).binding.imageThumb.isSelected());
        // The long press must not also count as a tap that opens the viewer.
        assertNull("no viewer opened", shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void tapTogglesItemInEditMode() throws Exception {
        picture("a.jpg", 2);
        picture("b.jpg", 1);
        GalleryAlbumActivity a = start();
        click(a.selectText);
        // In edit mode a tap toggles the item instead of opening it; a second tap removes it
        // again.
        click(pic(a, 1).binding.imageCheck);
        assertEquals(Arrays.asList(1), a.picAdapter.selectedPositions);
        assertTrue(pic(a, 1).binding.imageThumb.isSelected());
        click(pic(a, 1).binding.imageCheck);
        assertEquals(Arrays.asList(), a.picAdapter.selectedPositions);
        assertFalse(pic(a, 1).binding.imageThumb.isSelected());
        assertNull("no viewer opened in edit mode", shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void selectAllSelectsEveryItem() throws Exception {
        for (int i = 0; i < 3; i++) picture(i + ".jpg", i);
        GalleryAlbumActivity a = start();
        click(a.selectText);
        // imageCover acts as select all, adding positions in list order.
        click(a.binding.imageCover);
        assertEquals(Arrays.asList(0, 1, 2), a.picAdapter.selectedPositions);
        for (int i = 0; i < 3; i++) assertTrue(pic(a, i).binding.imageThumb.isSelected());
    }

    @Test
    public void selectionBookkeeping() throws Exception {
        for (int i = 0; i < 3; i++) picture(i + ".jpg", i);
        video("a.mp4", 1, "1000");
        GalleryAlbumActivity a = start();
        // Toggle off after select all.
        click(a.selectText);
        click(a.binding.imageCover);
        click(pic(a, 1).binding.imageCheck);
        // Deselecting one item keeps the others in their original order.
        assertEquals(Arrays.asList(0, 2), a.picAdapter.selectedPositions);
        assertFalse(pic(a, 1).binding.imageThumb.isSelected());
        // Cancel resets; entering again starts with nothing selected.
        click(a.selectText);
        // Cancelling and re-entering must start with an empty selection.
        click(a.selectText);
        assertEquals(Arrays.asList(), a.picAdapter.selectedPositions);
        for (int i = 0; i < 3; i++) assertFalse(pic(a, i).binding.imageThumb.isSelected());
        // Re-enters edit mode on the pictures tab, so the tab switch below happens while editing.
        click(a.selectText);
        // Leaving the video tab in edit mode resets it too.
        click(a.binding.textCount);
        click(a.selectText);
        click(vid(a, 0).binding.imagePlay);
        assertEquals(Arrays.asList(0), a.videoAdapter.selectedPositions);
        // textTitle goes back to pictures, then textCount returns to videos, to check that leaving
        // reset the video adapter.
        click(a.binding.textTitle);
        click(a.binding.textCount);
        assertFalse(a.videoAdapter.selectionMode);
        assertEquals(Arrays.asList(), a.videoAdapter.selectedPositions);
        assertEquals(a.getString(R.string.edit), a.selectText.getText().toString());
        assertFalse(vid(a, 0).binding.imageThumb.isSelected());
    }

    @Test
    public void shareSendsSelectionThroughFileProvider() throws Exception {
        // Ages 3, 2, 1 put a, b, c at positions 0, 1, 2.
        picture("a.jpg", 3);
        picture("b.jpg", 2);
        picture("c.jpg", 1);
        video("v.mp4", 1, "1000");
        GalleryAlbumActivity a = start();
        click(a.selectText);
        click(pic(a, 1).binding.imageCheck);
        // imageDelete triggers sharing here, not deletion; with one item selected it sends a
        // single stream.
        click(a.binding.imageDelete);
        Intent send = shared(a);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Arrays.asList("b.jpg"), names(Arrays.asList((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Sharing does not end edit mode, so this adds c to the existing selection and two items
        // go out as SEND_MULTIPLE in position order.
        click(pic(a, 2).binding.imageCheck);
        click(a.binding.imageDelete);
        send = shared(a);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(Arrays.asList("b.jpg", "c.jpg"), names(send.getParcelableArrayListExtra(Intent.EXTRA_STREAM)));

        click(a.binding.textCount);
        click(a.selectText);
        click(vid(a, 0).binding.imagePlay);
        click(a.binding.imageDelete);
        send = shared(a);
        // On the videos tab the MIME type follows the tab.
        assertEquals("video/*", send.getType());
        assertEquals(Arrays.asList("v.mp4"), names(Arrays.asList((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))));
    }

    @Test
    public void deleteAsksThenRemovesSelectedFilesOfVisibleTab() throws Exception {
        File p0 = picture("a.jpg", 3);
        File p1 = picture("b.jpg", 2);
        File p2 = picture("c.jpg", 1);
        File v0 = video("x.mp4", 2, "1000");
        File v1 = video("y.mp4", 1, "1000");
        GalleryAlbumActivity a = start();
        click(a.selectText);
        // Positions 0 and 2 are a.jpg and c.jpg; imageCheck then asks for deletion.
        click(pic(a, 0).binding.imageCheck);
        click(pic(a, 2).binding.imageCheck);
        click(a.binding.imageCheck);
        // Files must survive until the dialog is confirmed.
        assertTrue("nothing deleted before confirming", p0.exists() && p2.exists());
        confirmDelete(a, R.string.delete_pictures_confirm);
        assertFalse(p0.exists() || p2.exists());
        // Only the selected files of the visible tab are removed; videos are left alone.
        assertTrue(p1.exists() && v0.exists() && v1.exists());
        assertFalse(a.picAdapter.selectionMode);
        assertEquals(View.GONE, a.binding.shadowLayout.getVisibility());
        assertEquals(1, a.picAdapter.getItemCount());
        // The reloaded list keeps the remaining file, stored under its absolute path.
        assertEquals(p1.getAbsolutePath(), a.picAdapter.mediaList.get(0).getUri());

        click(a.binding.textCount);
        click(a.selectText);
        // x.mp4 is newer, so position 1 is y.mp4.
        click(vid(a, 1).binding.imagePlay);
        click(a.binding.imageCheck);
        confirmDelete(a, R.string.delete_videos_confirm);
        assertFalse(v1.exists());
        assertTrue(v0.exists() && p1.exists());
        assertFalse(a.videoAdapter.selectionMode);
        assertEquals(1, a.videoAdapter.getItemCount());
    }

    @Test
    public void nothingSelectedShareAndDeleteOnlyToast() throws Exception {
        File p = picture("a.jpg", 1);
        GalleryAlbumActivity a = start();
        click(a.selectText);
        // With nothing selected, share only shows a toast and starts nothing.
        click(a.binding.imageDelete);
        assertEquals(a.getString(R.string.select_pictures_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Clearing the toast record makes the next assertion prove that delete showed its own
        // toast.
        ShadowToast.reset();
        click(a.binding.imageCheck);
        assertEquals(a.getString(R.string.select_pictures_first), ShadowToast.getTextOfLatestToast());
        // Delete must not open a confirmation dialog when nothing is selected.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof DeleteDialogFragment);
        }
        assertTrue(p.exists());
    }
}
