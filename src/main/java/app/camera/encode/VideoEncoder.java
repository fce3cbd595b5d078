package app.camera.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Encodes bitmaps to H.264 in an MP4 file. Output goes to tempPath and is moved to finalPath in
 * stopRecording when shouldRename is set and the muxer stopped cleanly.
 */
public class VideoEncoder {

    public boolean hasVideo = true;
    public boolean hasAudio = true;
    //final file path
    public String finalPath;
    //temp file path
    public String tempPath;
    //if need to rename the temp->final
    public boolean shouldRename = true;
    // true while EncodeRunnable's loop runs; only the encoding side clears it
    public boolean running = false;
    public boolean encoderWaiting = false;
    // Set to stop a recording. EncodeRunnable then queues end of stream, drains and calls
    // stopRecording, which saves tempPath as finalPath.
    public volatile boolean finished = false;
    public boolean muxerStarted;
    public boolean videoReady;
    public boolean audioReady;
    public Thread videoThread;
    public Thread audioThread;
    public Bitmap pendingFrame;
    public final Queue<Bitmap> frameQueue = new LinkedList<>();
    public MediaMuxer muxer;
    //video encoder
    public MediaCodec videoEncoder;
    //audio encoder
    public MediaCodec audioEncoder;
    //color format
    public int colorFormat;
    public int frameRate = 10;
    //index of video track
    public int videoTrackIndex;
    //tag
    public static final String LOG_TAG = "d";

    public VideoEncoder(Context context, String out, String temp, boolean video, boolean audio,
                 int width, int height) {
        //init
        finalPath = out;
        tempPath = temp;
        this.hasVideo = video;
        this.hasAudio = audio;
        // A disabled track counts as ready at once, so startMuxerIfReady waits only for the tracks
        // that are enabled.
        try {
            //prepare the encoder
            if (audio) {
                // AAC-LC, 8000 Hz mono at 96 kbps, with input buffers of up to 8 KiB (8192 bytes).
                audioEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
                MediaFormat mediaFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1);
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 96000);
                mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
                        MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8 * 1024);
                audioEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            } else audioReady = true;
            if (video) configureVideoEncoder(width, height);
            else videoReady = true;
            //init muxer
            muxer = new MediaMuxer(tempPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }


    /**
     * Moves encoded video from the codec into the muxer. With needEndOfStream false it returns
     * once no output arrives within 10000 µs (10 ms). With true it first signals end of input,
     * then keeps polling until the end-of-stream buffer arrives.
     */
    public final void drainEncoder(boolean needEndOfStream, MediaCodec.BufferInfo bufferInfo) {
        if (needEndOfStream) {
            try {
                videoEncoder.signalEndOfInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int outputBufferIndex;
        while (true) {
            outputBufferIndex = videoEncoder.dequeueOutputBuffer(bufferInfo, 10000);
            if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!needEndOfStream) {
                    break;
                } else {
                    Log.i(LOG_TAG, "no output available, spinning to await EOS");
                }
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The track is added only on the first format change. A later format change ends
                // this drain pass.
                if (muxerStarted) {
                    break;
                } else {
                    MediaFormat newFormat = videoEncoder.getOutputFormat();
                    // The track must be added before muxer.start. startMuxerIfReady calls start
                    // only when every enabled track is ready.
                    videoTrackIndex = muxer.addTrack(newFormat);
                    videoReady = true;
                    startMuxerIfReady();
                }
            } else if (outputBufferIndex < 0) {
                Log.i(LOG_TAG, "unexpected result from encoder.dequeueOutputBuffer: "
                        + outputBufferIndex);
            } else {
                ByteBuffer encodedData = videoEncoder.getOutputBuffer(outputBufferIndex);
                if (encodedData == null) {
                } else {
                    // Codec config data reaches the muxer through the track format. Setting the
                    // size to 0 keeps it from being written as a sample.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        Log.d(LOG_TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
                        bufferInfo.size = 0;
                    }

                    // data before the muxer has started is skipped; its buffer is still released
                    if (bufferInfo.size != 0 && muxerStarted) {
                        // Limit the buffer to the valid bytes: offset 0 and size 4096 give
                        // position 0 and limit 4096.
                        encodedData.position(bufferInfo.offset);
                        encodedData.limit(bufferInfo.offset + bufferInfo.size);
                        Log.d(LOG_TAG, "BufferInfo: " + bufferInfo.offset + "," + bufferInfo.size + ","
                                + bufferInfo.presentationTimeUs);
                        try {
                            //write to file
                            muxer.writeSampleData(videoTrackIndex, encodedData, bufferInfo);
                        } catch (Exception e) {
                            Log.i(LOG_TAG, "Too many frames");
                        }
                    }
                    videoEncoder.releaseOutputBuffer(outputBufferIndex, false);
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (!needEndOfStream) {
                            Log.i(LOG_TAG, "reached end of stream unexpectedly");
                        } else {
                            Log.i(LOG_TAG, "end of stream reached");
                        }
                        break;
                    }
                }
            }
        }

    }


    /**
     * muxer.stop is called only after the muxer has started, since stopping an unstarted
     * MediaMuxer throws; the muxer is released either way.
     */
    public void stopRecording() {
        running = false;
        if (videoEncoder != null) {
            videoEncoder.stop();
            videoEncoder.release();
        }
        boolean saved = false;
        if (muxer != null) {
            try {
                if (muxerStarted) {
                    muxer.stop();
                    saved = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            muxer.release();
        }
        // With shouldRename false the output stays at tempPath, and so does a file whose muxer
        // never started or failed to stop.
        if (!shouldRename || !saved) return;
        //rename
        new File(tempPath).renameTo(new File(finalPath));
    }

    public final void configureVideoEncoder(int width, int height) throws IOException {
        // The bitrate in bits per second equals the pixel count: 640x480 gives 307200 bps. A 6 s
        // key-frame interval at frameRate 10 means about one key frame every 60 frames.
        int bitrate = width * height;
        // A colorFormat of 0 or less falls back to YUV420 semi-planar.
        if (colorFormat <= 0) {
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        }
        Log.d(LOG_TAG, "colorFormat = " + colorFormat);
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 6);// 6 seconds between I-frames
        videoEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }


    /**
     * muxerStarted keeps start from running twice, because MediaMuxer.start may only be called
     * once.
     */
    public final synchronized void startMuxerIfReady() {
        if (videoReady && audioReady) {
            if (!muxerStarted) {
                muxer.start();
                muxerStarted = true;
            }
        }
    }
}
