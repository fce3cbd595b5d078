/*
 * Runs the encoding loop of a VideoEncoder on whichever thread executes it. It starts the codec,
 * then for each free input slot takes a Bitmap from the encoder's frameQueue. It converts the ARGB
 * pixels into the YUV 4:2:0 layout named by colorFormat, queues the bytes with a timestamp derived
 * from a frame counter and frameRate, and drains output after each queue. When the queue is empty
 * it sets encoderWaiting and parks, so a producer has to unpark this thread after adding a frame
 * or it may stay blocked. Setting finished makes the loop send end of stream, drain and call
 * stopRecording.
 */
package app.camera.encode;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.util.Log;

import app.common.util.Outlines;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.LockSupport;

public final class EncodeRunnable implements Runnable {
    /**
     * Encoder whose codec, frame queue and flags this loop reads and writes.
     */
    public final VideoEncoder owner;

    @Override
    final public void run() {
        VideoEncoder encoder = this.owner;
        // The codec must be started before any input slot can be dequeued. running is set only
        // afterwards, and clearing it from outside ends the loop at the next check.
        encoder.videoEncoder.start();
        encoder.running = true;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        long frameCount = 0L;
        while(encoder.running) {
            // Waits up to 10000 µs (10 ms) for a free slot; a negative result means none became
            // free.
            int inputBufferIdx = encoder.videoEncoder.dequeueInputBuffer(10000L);
            if (inputBufferIdx < 0) {
                Log.i(VideoEncoder.LOG_TAG, "input buffer not available");
                // When finished is set while no slot is free, recording stops at once, without
                // queuing an end-of-stream buffer.
                if (encoder.finished) {
                    encoder.stopRecording();
                } else {
                    try {
                        // Backs off 50 ms before retrying. An interrupt is only printed and the
                        // loop keeps going.
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                // The timestamp is in microseconds, offset by 132. At frameRate 30 and frameCount
                // 3 it is 132 + 3000000 / 30 = 100132. The division is integral, so a frameRate of
                // 0 throws ArithmeticException.
                long presentationTimeUs = 132L + 1000000L * frameCount / encoder.frameRate;
                if (encoder.finished) {
                    // An empty buffer carries the end-of-stream flag, then the output is drained to
                    // the end.
                    encoder.videoEncoder.queueInputBuffer(inputBufferIdx, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    // Clearing running ends the loop after this pass.
                    encoder.running = false;
                    encoder.drainEncoder(true, bufferInfo);
                    encoder.stopRecording();
                } else {
                    // poll does not block; it returns null when no frame is waiting.
                    Bitmap bitmap = encoder.frameQueue.poll();
                    if (bitmap == null) {
                        // encoderWaiting is raised before parking so a producer can tell it must
                        // unpark this thread. park can also return on interrupt or spuriously,
                        // which is why the queue is polled again.
                        encoder.encoderWaiting = true;
                        LockSupport.park(encoder);
                        bitmap = encoder.frameQueue.poll();
                    }

                    if (bitmap == null) {
                        ByteBuffer inputData = encoder.videoEncoder.getInputBuffer(inputBufferIdx);
                        inputData.clear();
                        // The slot goes back to the codec empty, and what it gives back is drained;
                        // it does not advance the frame counter.
                        encoder.videoEncoder.queueInputBuffer(inputBufferIdx, 0, 0, presentationTimeUs, 0);
                        encoder.drainEncoder(false, bufferInfo);
                        // continue skips the frameCount increment, so the next real frame gets
                        // this same timestamp.
                        continue;
                    } else {
                        // The previous frame is recycled only once a different bitmap replaces it.
                        // The current bitmap stays in pendingFrame, unrecycled, until the next one
                        // arrives.
                        if (encoder.pendingFrame != null && encoder.pendingFrame != bitmap) {
                            encoder.pendingFrame.recycle();
                        }

                        encoder.pendingFrame = bitmap;
                        int colorFormat = encoder.colorFormat;
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Both sides are rounded down to a multiple of 4; for example 1282x722
                        // becomes 1280x720. An even width also makes pixelIndex parity equal
                        // column parity, which the chroma tests below rely on.
                        width = width / 4 * 4;
                        height = height / 4 * 4;
                        int totalPixels = width * height;
                        int[] intArray = new int[totalPixels];
                        // Using the rounded width as the stride reads only the top-left width x
                        // height region. Extra columns and rows are dropped.
                        bitmap.getPixels(intArray, 0, width, 0, 0, width, height);
                        // 4:2:0 needs one full-size luma plane and two quarter-size chroma planes.
                        // For 1280x720 that is 921600 * 3 / 2 = 1382400 bytes.
                        int yuvSize = totalPixels * 3 / 2;
                        byte[] yuvByteArray = new byte[yuvSize];
                        // A color format other than the four named here queues an all-zero buffer.
                        if (colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar) {
                            switch(colorFormat) {
                                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar: {
                                    // YUV420 planar: Y plane, then U plane, then V plane
                                    int vIndex = totalPixels / 4 + totalPixels;
                                    int yIndex = 0;
                                    int pixelIndex = 0;

                                    for (int row = 0; row < height; ++row) {
                                        int col = 0;

                                        while(col < width) {
                                            // The masks 16711680 (0xFF0000), 0xFF00 and 255 pull
                                            // out the red, green and blue bytes of the ARGB int.
                                            // Alpha is ignored.
                                            int red = (intArray[pixelIndex] & 16711680) >> 16;
                                            int green = (intArray[pixelIndex] & '\uff00') >> 8;
                                            int blue = (intArray[pixelIndex] & 255) >> 0;
                                            int lumaY = (Outlines.multiplyAdd(blue, 25, green * 129 + red * 66, 128) >> 8) + 16;
                                            int chromaU = (Outlines.multiplyAdd(blue, 112, red * -38 - green * 74, 128) >> 8) + 128;
                                            int chromaV = (Outlines.multiplySubtract(blue, 18, red * 112 - green * 94, 128) >> 8) + 128;
                                            // Luma is clamped to 0..255 for every pixel. Chroma is
                                            // clamped only when a sample is stored.
                                            if (lumaY < 0) {
                                                lumaY = 0;
                                            } else if (lumaY > 255) {
                                                lumaY = 255;
                                            }

                                            yuvByteArray[yIndex++] = (byte)lumaY;
                                            // A chroma sample is taken only at even rows and even
                                            // columns, so each 2x2 block gets one U and one V from
                                            // its top-left pixel. That is totalPixels / 4 samples
                                            // per plane.
                                            if (row % 2 == 0 && pixelIndex % 2 == 0) {
                                                if (chromaV < 0) {
                                                    chromaV = 0;
                                                } else if (chromaV > 255) {
                                                    chromaV = 255;
                                                }

                                                yuvByteArray[vIndex++] = (byte)chromaV;
                                                if (chromaU < 0) {
                                                    chromaU = 0;
                                                } else if (chromaU > 255) {
                                                    chromaU = 255;
                                                }

                                                yuvByteArray[totalPixels++] = (byte)chromaU;
                                            }

                                            ++pixelIndex;
                                            ++col;
                                        }
                                    }
                                    break;
                                }
                                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar: {
                                    // YUV420 packed planar
                                    int secondIndex = yuvSize / 2;
                                    int pixelIndex = 0;
                                    int firstIndex = 0;

                                    for (int row = 0; row < height; ++row) {
                                        for (int col = 0; col < width; ++col) {
                                            int red = (intArray[pixelIndex] & 16711680) >> 16;
                                            int green = (intArray[pixelIndex] & '\uff00') >> 8;
                                            int blue = (intArray[pixelIndex] & 255) >> 0;
                                            int lumaY = (Outlines.multiplyAdd(blue, 25, green * 129 + red * 66, 128) >> 8) + 16;
                                            int chromaU = (Outlines.multiplyAdd(blue, 112, red * -38 - green * 74, 128) >> 8) + 128;
                                            int chromaV = (Outlines.multiplySubtract(blue, 18, red * 112 - green * 94, 128) >> 8) + 128;
                                            int rowParity = row % 2;
                                            // Only an even-row, even-column pixel also writes
                                            // chroma. Its U and V bytes go right after the
                                            // cursors, alongside its luma.
                                            if (rowParity == 0 && pixelIndex % 2 == 0) {
                                                if (lumaY < 0) {
                                                    lumaY = 0;
                                                } else if (lumaY > 255) {
                                                    lumaY = 255;
                                                }

                                                yuvByteArray[firstIndex] = (byte)lumaY;
                                                firstIndex += 2;
                                                if (chromaU < 0) {
                                                    chromaU = 0;
                                                } else if (chromaU > 255) {
                                                    chromaU = 255;
                                                }

                                                yuvByteArray[firstIndex] = (byte)chromaU;
                                                if (chromaV < 0) {
                                                    chromaV = 0;
                                                } else if (chromaV > 255) {
                                                    chromaV = 255;
                                                }

                                                yuvByteArray[secondIndex + 1] = (byte)chromaV;
                                            } else if (rowParity == 0 && pixelIndex % 2 == 1) {
                                                if (lumaY < 0) {
                                                    lumaY = 0;
                                                } else if (lumaY > 255) {
                                                    lumaY = 255;
                                                }

                                                yuvByteArray[firstIndex++] = (byte)lumaY;
                                            } else if (rowParity == 1 && pixelIndex % 2 == 0) {
                                                if (lumaY < 0) {
                                                    lumaY = 0;
                                                } else if (lumaY > 255) {
                                                    lumaY = 255;
                                                }

                                                yuvByteArray[secondIndex] = (byte)lumaY;
                                                secondIndex += 2;
                                            } else if (rowParity == 1 && pixelIndex % 2 == 1) {
                                                if (lumaY < 0) {
                                                    lumaY = 0;
                                                } else if (lumaY > 255) {
                                                    lumaY = 255;
                                                }

                                                yuvByteArray[secondIndex++] = (byte)lumaY;
                                            }

                                            ++pixelIndex;
                                        }
                                    }
                                    break;
                                }
                                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar: {
                                    // YUV420 semi-planar: Y plane, then interleaved U/V
                                    int yIndex = 0;
                                    int pixelIndex = 0;

                                    for (int row = 0; row < height; ++row) {
                                        int col = 0;

                                        while(col < width) {
                                            int red = (intArray[pixelIndex] & 16711680) >> 16;
                                            int green = (intArray[pixelIndex] & '\uff00') >> 8;
                                            int blue = (intArray[pixelIndex] & 255) >> 0;
                                            int lumaY = (Outlines.multiplyAdd(blue, 25, green * 129 + red * 66, 128) >> 8) + 16;
                                            int chromaU = (Outlines.multiplyAdd(blue, 112, red * -38 - green * 74, 128) >> 8) + 128;
                                            int chromaV = (Outlines.multiplySubtract(blue, 18, red * 112 - green * 94, 128) >> 8) + 128;
                                            if (lumaY < 0) {
                                                lumaY = 0;
                                            } else if (lumaY > 255) {
                                                lumaY = 255;
                                            }

                                            yuvByteArray[yIndex++] = (byte)lumaY;
                                            if (row % 2 == 0 && pixelIndex % 2 == 0) {
                                                if (chromaU < 0) {
                                                    chromaU = 0;
                                                } else if (chromaU > 255) {
                                                    chromaU = 255;
                                                }

                                                yuvByteArray[totalPixels++] = (byte)chromaU;
                                                if (chromaV < 0) {
                                                    chromaV = 0;
                                                } else if (chromaV > 255) {
                                                    chromaV = 255;
                                                }

                                                yuvByteArray[totalPixels++] = (byte)chromaV;
                                            }

                                            ++pixelIndex;
                                            ++col;
                                        }
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        } else {
                            // YUV420 packed semi-planar
                            int outIndex = 0;
                            int pixelIndex = 0;

                            for (int row = 0; row < height; ++row) {
                                for (int col = 0; col < width; ++col) {
                                    int red = (intArray[pixelIndex] & 16711680) >> 16;
                                    int green = (intArray[pixelIndex] & '\uff00') >> 8;
                                    int blue = (intArray[pixelIndex] & 255) >> 0;
                                    int lumaY = (Outlines.multiplyAdd(blue, 25, green * 129 + red * 66, 128) >> 8) + 16;
                                    int chromaU = (Outlines.multiplyAdd(blue, 112, red * -38 - green * 74, 128) >> 8) + 128;
                                    int chromaV = (Outlines.multiplySubtract(blue, 18, red * 112 - green * 94, 128) >> 8) + 128;
                                    int nextIndex = outIndex + 1;
                                    if (lumaY < 0) {
                                        lumaY = 0;
                                    } else if (lumaY > 255) {
                                        lumaY = 255;
                                    }

                                    yuvByteArray[outIndex] = (byte)lumaY;
                                    // For a chroma pixel, U goes 2 bytes and V 4 bytes past the
                                    // luma position written just above.
                                    if (row % 2 == 0 && pixelIndex % 2 == 0) {
                                        if (chromaU < 0) {
                                            chromaU = 0;
                                        } else if (chromaU > 255) {
                                            chromaU = 255;
                                        }

                                        yuvByteArray[nextIndex + 1] = (byte)chromaU;
                                        if (chromaV < 0) {
                                            chromaV = 0;
                                        } else if (chromaV > 255) {
                                            chromaV = 255;
                                        }

                                        yuvByteArray[nextIndex + 3] = (byte)chromaV;
                                    }

                                    if (pixelIndex % 2 == 0) {
                                        ++nextIndex;
                                    }

                                    outIndex = nextIndex;
                                    ++pixelIndex;
                                }
                            }
                        }

                        // clear() resets the position before the copy. The codec's input buffer
                        // must hold at least yuvSize bytes, or put throws BufferOverflowException.
                        ByteBuffer inputBuffer = encoder.videoEncoder.getInputBuffer(inputBufferIdx);
                        inputBuffer.clear();
                        inputBuffer.put(yuvByteArray);
                        encoder.videoEncoder.queueInputBuffer(inputBufferIdx, 0, yuvSize, presentationTimeUs, 0);
                        // The same BufferInfo is reused by every drain call in this loop.
                        encoder.drainEncoder(false, bufferInfo);
                    }
                }

                // Counts every input slot used with a real or end-of-stream buffer, which advances
                // the next timestamp by one frame period.
                ++frameCount;
            }
        }
    }

    public EncodeRunnable(VideoEncoder encoder) {
        this.owner = encoder;
    }
}
