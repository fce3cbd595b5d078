/*
 * Drives a recording from a timer: each tick number becomes elapsed mm:ss text, and the preview's
 * cached bitmap, when present, is queued as a video frame. On the first tick with a bitmap, or
 * once the previous encoder is finished, it builds a VideoEncoder sized to that bitmap, writing a
 * TEMP_ file beside the final timestamped .mp4 in the app's movies directory. The encoder is
 * stored in the EncoderState singleton and its encode thread started; frames then reach that
 * thread through frameQueue, and the thread is unparked when it is flagged as waiting.
 */
package app.camera.listeners;

import android.graphics.Bitmap;
import android.os.Environment;

import app.camera.encode.AudioEncodeTask;
import app.camera.encode.EncodeRunnable;
import app.camera.encode.EncoderState;
import app.camera.encode.VideoEncoder;

import com.quavidex.ceye.camera.activity.BaseCameraActivity;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.locks.LockSupport;

public final class RecordingTickConsumer implements io.reactivex.functions.Consumer {
    public final BaseCameraActivity activity;

    public RecordingTickConsumer(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final void accept(Object obj) {
        BaseCameraActivity baseCameraActivity = this.activity;
        Long l = (Long) obj;
        Objects.requireNonNull(baseCameraActivity);
        // one tick every 100 ms
        int seconds = l.intValue() * 100 / 1000;
        Bitmap cacheBitmap = baseCameraActivity.preview.getCacheBitmap();
        // With no cached bitmap nothing is queued this tick, but the time text below still
        // updates.
        if (cacheBitmap != null) {
            // The encoder is created on the first tick with a cached bitmap; an earlier
            // recording's encoder is finished by then.
            if (EncoderState.getInstance().encoder == null || EncoderState.getInstance().encoder.finished) {
                EncoderState instance = EncoderState.getInstance();
                int width = cacheBitmap.getWidth();
                int height = cacheBitmap.getHeight();
                Objects.requireNonNull(instance);
                // Both file names share the current millisecond timestamp, so the TEMP_ file and
                // the final file pair up, as in 1700.mp4 and TEMP_1700.mp4.
                String timeString = Long.toString(System.currentTimeMillis());
                StringBuilder sb = new StringBuilder(timeString);
                sb.append(".mp4");
                String fileName = sb.toString();
                String absolutePath = baseCameraActivity.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath();
                StringBuilder finalPathBuilder = new StringBuilder();
                finalPathBuilder.append(absolutePath);
                finalPathBuilder.append("/");
                finalPathBuilder.append(fileName);
                // instance.finalPath holds the final .mp4 path and tempPath holds the TEMP_ path.
                // They are passed to VideoEncoder in that order.
                instance.finalPath = finalPathBuilder.toString();
                StringBuilder tempPathBuilder = new StringBuilder();
                tempPathBuilder.append(absolutePath);
                tempPathBuilder.append("/TEMP_");
                tempPathBuilder.append(fileName);
                instance.tempPath = tempPathBuilder.toString();
                // Video is requested and audio is not, so the constructor sets hasAudio false and
                // the audio thread branch below does not run for encoders built here.
                VideoEncoder encoder = new VideoEncoder(baseCameraActivity.getApplicationContext(), instance.finalPath, instance.tempPath, true, false, width, height);
                instance.encoder = encoder;
                if (encoder.hasAudio) {
                    Thread audioThread = new Thread(new AudioEncodeTask(encoder));
                    encoder.audioThread = audioThread;
                    audioThread.start();
                }
                if (encoder.hasVideo) {
                    Thread videoThread = new Thread(new EncodeRunnable(encoder));
                    encoder.videoThread = videoThread;
                    videoThread.start();
                }
            }
            // Read again after the possible creation above, so the first frame goes to the encoder
            // just made.
            VideoEncoder currentEncoder = EncoderState.getInstance().encoder;
            if (currentEncoder != null && currentEncoder.hasVideo) {
                currentEncoder.frameQueue.add(cacheBitmap);
                // The bitmap is queued before the unpark so the woken thread finds it; clearing
                // encoderWaiting stops later ticks from unparking again until the flag is set once
                // more.
                if (currentEncoder.encoderWaiting) {
                    LockSupport.unpark(currentEncoder.videoThread);
                    currentEncoder.encoderWaiting = false;
                }
            }
        }
        // For tick 1234, seconds is 123400 / 1000 = 123, giving minutes 2 and 3 seconds, shown as
        // 02:03; the multiplication is int arithmetic on the tick count.
        int minutes = seconds / 60;
        int secondsOfMinute = seconds % 60;
        baseCameraActivity.setTimeText(String.format(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(secondsOfMinute)}));
    }
}
