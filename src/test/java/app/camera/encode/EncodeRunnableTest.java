package app.camera.encode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaCodec;

/** Issue 8, rules: EncodeRunnable's YUV conversion for the encoder's colour formats, and its frame size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EncodeRunnableTest {
    // BT.601 studio range of pure red.
    private static final byte Y = 82, U = 90, V = (byte) 240;

    /** Runs one bitmap through EncodeRunnable into the codec and returns the input buffer the codec got. */
    private static byte[] encode(Bitmap bitmap, int colorFormat) throws Exception {
        List<byte[]> inputs = new CopyOnWriteArrayList<>();
        VideoEncoder encoder = start(bitmap, colorFormat, false, inputs);
        feed(encoder, bitmap, inputs, 1);
        // The encoder thread parks between frames; unpark wakes it so it sees finished, and the
        // join waits up to 3 s for it to end.
        encoder.finished = true;
        LockSupport.unpark(encoder.videoThread);
        encoder.videoThread.join(3000);
        // The final file exists here only once the muxer has started and the temp file was moved.
        // With audio off, nothing else holds the muxer back.
        assertTrue(new File(encoder.finalPath).exists());
        // Exactly one input: empty buffers, such as an end-of-stream one, are not recorded.
        assertTrue(inputs.size() == 1);
        return inputs.get(0);
    }

    /** Starts EncodeRunnable on a new VideoEncoder for frames of the bitmap's size; the codec keeps its inputs. */
    private static VideoEncoder start(Bitmap bitmap, int colorFormat, boolean audio, List<byte[]> inputs) {
        // The fake codec copies each input straight to its output and keeps every non-empty input
        // for the asserts.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> {
            byte[] frame = new byte[in.remaining()];
            in.get(frame);
            out.put(frame);
            if (frame.length > 0) inputs.add(frame);
        }));
        Context context = RuntimeEnvironment.getApplication();
        File movies = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // The name carries the colour format and audio flag, so each run writes its own file.
        File video = new File(movies, colorFormat + "-" + audio + ".mp4");
        VideoEncoder encoder = new VideoEncoder(context, video.getPath(), movies + "/TEMP_" + video.getName(), true,
                audio, bitmap.getWidth(), bitmap.getHeight());
        // This is set before the thread starts, so EncodeRunnable reads this format.
        encoder.colorFormat = colorFormat;
        encoder.videoThread = new Thread(new EncodeRunnable(encoder));
        encoder.videoThread.start();
        return encoder;
    }

    /** Queues the bitmap as the recording ticks do and waits until the codec holds that many inputs. */
    private static void feed(VideoEncoder encoder, Bitmap bitmap, List<byte[]> inputs, int count) throws Exception {
        encoder.frameQueue.add(bitmap);
        LockSupport.unpark(encoder.videoThread);
        // The wait ends only when the codec holds count inputs and the thread has parked again, so
        // the next step does not race it. It polls every 10 ms and fails after 3 s.
        for (int t = 0; inputs.size() < count || !encoder.encoderWaiting; t += 10) {
            assertTrue("frame " + count + " not encoded", t < 3000);
            Thread.sleep(10);
        }
    }

    private static Bitmap red(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /** An 8x4 frame of red: 32 Y bytes, then the 16 chroma bytes as the pattern repeats them. */
    private static byte[] red8x4(byte... chromaPattern) {
        // 8x4 gives 32 Y bytes and one U and one V byte per 2x2 block: 8 blocks × 2 = 16 chroma
        // bytes, 48 in all (32 × 3 / 2).
        byte[] yuv = new byte[48];
        Arrays.fill(yuv, 0, 32, Y);
        for (int i = 32; i < 48; i++) {
            // The pattern repeats: (U, V) gives U V U V …, and (U) alone fills all 16 bytes with
            // U.
            yuv[i] = chromaPattern[(i - 32) % chromaPattern.length];
        }
        return yuv;
    }

    private static byte[] planar() {
        byte[] yuv = red8x4(U);
        // Bytes 32–39 are the 4x2 U plane and bytes 40–47 the V plane.
        Arrays.fill(yuv, 40, 48, V);
        return yuv;
    }

    @Test
    public void convertsAKnownColourForEachColourFormat() throws Exception {
        // Semi-planar (what VideoEncoder configures): the Y plane, then U and V interleaved.
        assertArrayEquals(red8x4(U, V), encode(red(8, 4), CodecCapabilities.COLOR_FormatYUV420SemiPlanar));
        // Planar: the Y plane, the U plane, the V plane.
        assertArrayEquals(planar(), encode(red(8, 4), CodecCapabilities.COLOR_FormatYUV420Planar));
    }

    @Test
    public void roundsTheFrameSizeDownToMultiplesOfFour() throws Exception {
        // 11x7 encodes as 8x4: the pixels beyond (blue) are dropped, not wrapped into the frame.
        Bitmap bitmap = red(11, 7);
        for (int x = 0; x < 11; x++) {
            for (int y = 0; y < 7; y++) {
                if (x >= 8 || y >= 4) bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        assertArrayEquals(planar(), encode(bitmap, CodecCapabilities.COLOR_FormatYUV420Planar));
    }

    @Test
    public void wakingWithoutAFrameOrBeforeTheMuxerStartsKeepsTheCodecFed() throws Exception {
        // Woken with no frame queued more often than the codec has buffers, then frames come.
        List<byte[]> inputs = new CopyOnWriteArrayList<>();
        Bitmap bitmap = red(8, 4);
        VideoEncoder encoder = start(bitmap, CodecCapabilities.COLOR_FormatYUV420SemiPlanar, false, inputs);
        for (int i = 0; i < 12; i++) {
            for (int t = 0; !encoder.encoderWaiting; t += 10) {
                assertTrue(t < 3000);
                Thread.sleep(10);
            }
            // The flag is cleared so the next round waits for the thread to park again after this
            // wake.
            encoder.encoderWaiting = false;
            LockSupport.unpark(encoder.videoThread);
        }
        // The frame after twelve empty wakes must still reach the codec within 3 s.
        feed(encoder, bitmap, inputs, 1);

        // Audio on but its track not ready: the muxer never starts while 12 frames are encoded,
        // and the file is not moved to the final path.
        inputs = new CopyOnWriteArrayList<>();
        encoder = start(bitmap, CodecCapabilities.COLOR_FormatYUV420SemiPlanar, true, inputs);
        for (int i = 1; i <= 12; i++) {
            // Each round waits until the codec holds i inputs, so all 12 frames are encoded one by
            // one.
            feed(encoder, bitmap, inputs, i);
        }
        encoder.finished = true;
        LockSupport.unpark(encoder.videoThread);
        encoder.videoThread.join(3000);
        // The thread must end even though the muxer never started.
        assertFalse(encoder.videoThread.isAlive());
        assertFalse(new File(encoder.finalPath).exists());
    }
}
