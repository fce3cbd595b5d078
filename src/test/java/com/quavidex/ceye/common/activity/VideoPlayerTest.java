/*
 * Checks the video player activity: opening it from a gallery tap, toggling it by taps, pausing on
 * audio-focus loss, preparing it again after it ends, and the portrait hold after back in
 * landscape. Each test writes a tiny MP4 with mp4, then play builds the activity and waits until
 * its ExoPlayer is playing. The controller field keeps that activity so tearDown can destroy it,
 * and a player left in PlayerFactory.Holder.INSTANCE is released and cleared there.
 */
package com.quavidex.ceye.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;

import app.media.PlayerFactory;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.quavidex.ceye.TestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * Issue 9: the video player. The test video is a hand-written MP4 (one H.263 video track, one sample):
 * ExoPlayer parses and plays it on its clock; no decoder exists here, so no frame is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayerTest {

    private ActivityController<VideoActivity> controller;

    @Before
    public void readyDecoder() {
        TestSupport.readyDecoder();
    }

    @After
    public void tearDown() {
        // audioFocusLossPauses destroys the activity itself, so the isDestroyed check keeps it
        // from being destroyed twice.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        PlayerFactory factory = PlayerFactory.Holder.INSTANCE;
        if (factory.player != null) {
            factory.player.release();
            factory.player = null;
        }
    }

    /**
     * Builds one MP4 box: a 4-byte size that counts its own 8-byte header, then the 4-character
     * type, then the parts in order. For example, box("mdat", ints(0)) is 12 bytes.
     */
    static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = 8;
        for (byte[] part : parts) size += part.length;
        out.writeBytes(ints(size));
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        for (byte[] part : parts) out.writeBytes(part);
        return out.toByteArray();
    }

    /**
     * ByteBuffer writes big-endian by default, which is the byte order MP4 fields use; ints(1)
     * gives 00 00 00 01.
     */
    static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
        for (int v : values) buffer.putInt(v);
        return buffer.array();
    }

    /**
     * This is the identity transform that tkhd and mvhd carry: 1.0 in 16.16 fixed point for the
     * two scales, and 1.0 in 2.30 for the last entry.
     */
    static final byte[] MATRIX = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);

    /** An MP4 of the given length in ms: ftyp, moov with one 16x16 H.263 track of one 4-byte sample, mdat. */
    static File mp4(String name, int ms) throws Exception {
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ints(0x200), "isommp41".getBytes(StandardCharsets.US_ASCII));
        byte[] moov = null;
        // Two passes are needed because stco must hold the file offset of the sample, which lies
        // after moov, and moov's length is known only once it is built. The offset field is a
        // fixed 4 bytes, so moov keeps the same length in the second pass.
        for (int pass = 0; pass < 2; pass++) {
            // The offset is ftyp (24 bytes) plus moov plus mdat's 8-byte header, which lands on
            // the first byte of the sample.
            int offset = moov == null ? 0 : ftyp.length + moov.length + 8;
            byte[] entry = box("H263", ints(0, 1, 0, 0, 0, 0, 16 << 16 | 16), new byte[50]);
            // The track holds one 4-byte sample lasting ms ticks, in one chunk. With mdhd's
            // timescale of 1000 the track lasts ms milliseconds, so mp4(..., 60000) yields a
            // duration of 60000.
            byte[] stbl = box("stbl", box("stsd", ints(0, 1), entry), box("stts", ints(0, 1, 1, ms)),
                    box("stsc", ints(0, 1, 1, 1, 1)), box("stsz", ints(0, 4, 1)), box("stco", ints(0, 1, offset)));
            byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, ms, 0x55C40000)),
                    box("hdlr", ints(0, 0), "vide".getBytes(StandardCharsets.US_ASCII), ints(0, 0, 0), new byte[1]),
                    box("minf", box("vmhd", ints(1, 0, 0)), stbl));
            // 16 << 16 is 16.0 in 16.16 fixed point, which matches the 16x16 size in the sample
            // entry.
            byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, ms, 0, 0, 0, 0), MATRIX, ints(16 << 16, 16 << 16));
            byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, ms, 0x10000, 0x01000000, 0, 0), MATRIX, new byte[24], ints(2));
            moov = box("moov", mvhd, box("trak", tkhd, mdia));
        }
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
            out.write(moov);
            // The mdat payload is the single 4-byte sample that stsz and stco describe.
            out.write(box("mdat", ints(0)));
        }
        return file;
    }

    /** The intent the gallery sends for a video file. */
    static Intent playIntent(File file) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("EXTRA_VIDEO_URI", Uri.parse(file.getAbsolutePath()));
    }

    VideoActivity play(Intent intent) {
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        SimpleExoPlayer player = controller.get().player;
        // setup() runs create, start and resume, and waiting for isPlaying means each test begins
        // with playback under way.
        TestSupport.runUntil(5000, player::isPlaying);
        return controller.get();
    }

    @Test
    public void tapOnVideoOpensPlayerThatPlaysIt() throws Exception {
        mp4("a.mp4", 60000);
        File b = mp4("b.mp4", 60000);
        b.setLastModified(GalleryTest.T0);
        ActivityController<GalleryAlbumActivity> gallery = Robolectric.buildActivity(GalleryAlbumActivity.class).setup();
        GalleryTest.click(gallery.get().binding.textCount);
        GalleryTest.click(GalleryTest.vid(gallery.get(), 1).binding.imagePlay);
        Intent open = shadowOf(gallery.get()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());

        VideoActivity video = play(open);
        SimpleExoPlayer player = video.player;
        assertEquals(Uri.parse(b.getAbsolutePath()), player.getCurrentMediaItem().playbackProperties.uri);
        assertEquals(60000, player.getDuration());
        assertTrue(video.binding.playerControl.isVisible());
        // The gallery is not held in controller, so tearDown would not destroy it.
        gallery.pause().stop().destroy();
    }

    @Test
    public void tapTogglesPlayAndPause() throws Exception {
        VideoActivity video = play(playIntent(mp4("a.mp4", 60000)));
        GalleryTest.click(video.binding.layoutControls);
        TestSupport.run(100);
        assertFalse(video.player.isPlaying());
        long paused = video.player.getCurrentPosition();
        TestSupport.run(300);
        // An unchanged position after 300 more shows that the clock really stopped, not just the
        // isPlaying flag.
        assertEquals(paused, video.player.getCurrentPosition());
        GalleryTest.click(video.binding.layoutControls);
        TestSupport.runUntil(2000, () -> video.player.getCurrentPosition() > paused);
        assertTrue(video.player.isPlaying());
    }

    @Test
    public void audioFocusLossPauses() throws Exception {
        VideoActivity video = play(playIntent(mp4("a.mp4", 60000)));
        ShadowAudioManager audio = shadowOf((AudioManager) video.getSystemService(Context.AUDIO_SERVICE));
        AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        TestSupport.run(100);
        assertFalse(video.player.getPlayWhenReady());
        assertFalse(video.player.isPlaying());
        controller.pause().stop().destroy();
        // Destroying the activity must give up audio focus with the same listener it requested
        // focus with.
        assertSame(focus, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void backInLandscapeHoldsPortraitUntilTurnedThenBackInPortraitCloses() throws Exception {
        MediaViewerTest.addAccelerometer();
        RuntimeEnvironment.setQualifiers("+land");
        VideoActivity video = play(playIntent(mp4("a.mp4", 60000)));
        MediaViewerTest.tilt(90);
        // At 270 the picture viewer asks for nothing, but this viewer, held at 90 in landscape,
        // requests reverse landscape (8).
        assertEquals(8, video.getRequestedOrientation());
        GalleryTest.click(video.binding.imageCover);
        assertEquals(1, video.getRequestedOrientation());
        TestSupport.run(200);
        long before = video.player.getCurrentPosition();
        MediaViewerTest.turnScreen(controller, "port");
        // The position is read through controller.get() because the turn may recreate the
        // activity. A position that has not gone back shows that playback was not restarted.
        assertTrue("playback goes on through the turn", controller.get().player.getCurrentPosition() >= before);
        MediaViewerTest.tilt(120);
        assertEquals("held", 1, controller.get().getRequestedOrientation());
        MediaViewerTest.tilt(20);
        MediaViewerTest.tilt(90);
        // Going to 20 and back to 90 lifts the hold, so the 90 reading requests reverse landscape
        // again.
        assertEquals("released", 8, controller.get().getRequestedOrientation());
        MediaViewerTest.tilt(0);
        GalleryTest.click(controller.get().binding.imageCover);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void endedVideoIsPreparedAgainOnStart() throws Exception {
        VideoActivity video = play(playIntent(mp4("a.mp4", 300)));
        SimpleExoPlayer player = video.player;
        TestSupport.runUntil(3000, () -> player.getPlaybackState() == Player.STATE_ENDED);
        controller.pause().stop();
        controller.start().resume();
        TestSupport.runUntil(3000, () -> player.getPlaybackState() == Player.STATE_READY);
        // After a stop and start with no recreation, the ended player is prepared again at
        // position 0 and left paused.
        assertEquals(0, player.getCurrentPosition());
        assertFalse(player.getPlayWhenReady());
    }
}
