package app.camera.encode;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaRecorder;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Audio track of a recording: reads 8000 Hz mono PCM from the microphone, encodes it with the
 * owner's AAC encoder and writes it into the owner's muxer until finished is set.
 */
public final class AudioEncodeTask implements Runnable {
    public final VideoEncoder owner;

    public AudioEncodeTask(VideoEncoder encoder) {
        this.owner = encoder;
    }

    @Override
    public void run() {
        VideoEncoder encoder = this.owner;
        MediaCodec codec = encoder.audioEncoder;
        // At least 8192 bytes; a negative error code from getMinBufferSize also yields 8192.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 8 * 1024);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int trackIndex = -1;
        boolean inputDone = false;
        long startNanos = System.nanoTime();
        // The codec must already be configured by the owner, or start throws.
        codec.start();
        record.startRecording();
        while (true) {
            if (!inputDone) {
                // Both dequeue calls wait at most 10 ms, so the loop keeps checking finished and
                // output.
                int inputIndex = codec.dequeueInputBuffer(10000L);
                if (inputIndex >= 0) {
                    ByteBuffer input = codec.getInputBuffer(inputIndex);
                    input.clear();
                    // The last buffer is empty and carries the end-of-stream flag.
                    int read = encoder.finished ? 0 : record.read(input, input.remaining());
                    // A negative read result also ends input and is queued as an empty buffer.
                    inputDone = encoder.finished || read < 0;
                    // Timestamps are microseconds since the task started: 2.5 s in gives 2500000.
                    codec.queueInputBuffer(inputIndex, 0, Math.max(read, 0),
                            (System.nanoTime() - startNanos) / 1000L,
                            inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                }
            }
            int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 10000L);
            if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The track is added when the codec reports its format; audioReady tells the owner
                // this track exists.
                trackIndex = encoder.muxer.addTrack(codec.getOutputFormat());
                encoder.audioReady = true;
                encoder.startMuxerIfReady();
            } else if (outputIndex >= 0) {
                // Codec config reaches the muxer through the track format; samples before the
                // muxer has started are dropped.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0
                        && bufferInfo.size != 0 && encoder.muxerStarted) {
                    ByteBuffer output = codec.getOutputBuffer(outputIndex);
                    output.position(bufferInfo.offset);
                    output.limit(bufferInfo.offset + bufferInfo.size);
                    try {
                        // A failed write is logged and the sample dropped; recording goes on.
                        encoder.muxer.writeSampleData(trackIndex, output, bufferInfo);
                    } catch (Exception e) {
                        Log.i(VideoEncoder.LOG_TAG, "audio sample not written: " + e.getMessage());
                    }
                }
                codec.releaseOutputBuffer(outputIndex, false);
                // The loop ends only when the codec returns end-of-stream, which follows finished
                // or a failed read.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
        record.stop();
        record.release();
        codec.stop();
        codec.release();
    }
}
