// Stand-in for OpenCV's Android Utils (see LoaderCallbackInterface for why): moves the pixels between
// a Bitmap and an RGBA Mat (CV_8UC4) of openpnp's OpenCV.
package org.opencv.android;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {
    /** Fills mat (re-created as rows x cols CV_8UC4) with the bitmap's pixels as R, G, B, A bytes. */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int width = bmp.getWidth(), height = bmp.getHeight();
        int[] pixels = new int[width * height];
        // getPixels gives unpremultiplied colours, whereas OpenCV's version copies the
        // premultiplied bytes, so translucent pixels differ.
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];
            data[i * 4] = (byte) (argb >> 16);
            data[i * 4 + 1] = (byte) (argb >> 8);
            data[i * 4 + 2] = (byte) argb;
            data[i * 4 + 3] = (byte) (argb >>> 24);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    /**
     * Writes an RGBA Mat (CV_8UC4, the bitmap's size) into the bitmap's pixels. Like OpenCV's, which copies
     * into the locked pixels, it writes immutable bitmaps too (a decoded frame is one).
     */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        byte[] data = new byte[bmp.getWidth() * bmp.getHeight() * 4];
        mat.get(0, 0, data);
        // The bytes go in the order this platform keeps a pixel in memory: RGBA on phones, BGRA on some hosts.
        Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        probe.setPixel(0, 0, 0xff0000ff);
        ByteBuffer order = ByteBuffer.allocate(4);
        probe.copyPixelsToBuffer(order);
        if (order.get(0) != 0) {
            for (int i = 0; i < data.length; i += 4) {
                byte red = data[i];
                data[i] = data[i + 2];
                data[i + 2] = red;
            }
        }
        bmp.copyPixelsFromBuffer(ByteBuffer.wrap(data));
    }
}
