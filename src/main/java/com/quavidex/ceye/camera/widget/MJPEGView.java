/*
 * Custom view that turns each incoming camera frame into the displayed image. updateFrame may
 * mirror it, runs OpenCV blur and sharpen passes chosen through the shared CameraSettings
 * singleton, and stamps the date and time onto a copy. It then stores the results and invalidates.
 * onDraw crops the stored frame to a centred square and scales it by zoom, optionally clipping it
 * to a circle with a white ring and rotating it, or paints a black placeholder when drawPreview is
 * set. setEffect writes the flags that updateFrame reads, and most other setters only store a
 * field used by the next frame or redraw.
 */
package com.quavidex.ceye.camera.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.camera.core.CameraSettings;

import com.quavidex.baselibrary.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class MJPEGView extends View {

    public final Paint bitmapPaint;
    /**
     * SRC_IN: in round drawing, the bitmap keeps only the pixels that cover the circle already
     * drawn in the layer.
     */
    public final Xfermode xfermode;
    public final Rect srcRect;
    public final RectF destRect;
    public final Paint textPaint;
    public final Rect textBounds;
    public final SimpleDateFormat dateFormat;
    /**
     * Ring stroke in pixels, 5dp rounded to the nearest pixel; e.g. density 3 gives 15.5, cast to
     * 15.
     */
    public final int strokeWidth;
    public final Paint strokePaint;
    public final Paint backgroundPaint;

    /**
     * Last processed frame without the timestamp; this is what onDraw paints.
     */
    public Bitmap frameBitmap;
    /**
     * Frame returned by getCacheBitmap: the same object as frameBitmap, or a timestamped mutable
     * copy when drawTime is set.
     */
    public Bitmap cacheBitmap;
    public int orientation;
    /**
     * Read only by onDraw; 0 and any value other than 1 or 2 give a scale factor of 1.
     */
    public int zoom = 1;
    public boolean mirror = false;
    public boolean round = false;
    public boolean canRotate = false;
    public boolean drawTime = false;
    public boolean showCircle = false;
    public boolean drawPreview = false;

    /**
     * -1 means no canvas rotation is applied.
     */
    public int rotationAngle = -1;
    /**
     * -1 skips the OpenCV step in updateFrame; setEffect maps 1 to 3 onto CameraSettings flags.
     */
    public int effect = -1;

    public MJPEGView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        // 设置Xfermode
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        srcRect = new Rect();
        destRect = new RectF();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textBounds = new Rect();
        // 边框宽度（5dp x 屏幕密度）
        this.strokeWidth = (int) (getResources().getDisplayMetrics().density * 5 + 0.5f);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.BLACK);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * Null or recycled frames are ignored, so the previous frame stays on screen.
     */
    public void updateFrame(Bitmap frameBitmap) {
        if (null != frameBitmap && !frameBitmap.isRecycled()) {
            Bitmap mirroredBitmap;
            if (mirror) {
                // A vertical flip followed by a 180 degree turn (-180 + 360) equals a horizontal
                // flip, so the frame comes out left-right mirrored in a new bitmap.
                android.graphics.Matrix flipMatrix = new android.graphics.Matrix();
                flipMatrix.postScale(1f, -1f);
                flipMatrix.postRotate(-180f + 360f);
                mirroredBitmap = Bitmap.createBitmap(frameBitmap, 0, 0,
                        frameBitmap.getWidth(), frameBitmap.getHeight(), flipMatrix, false);
            } else {
                // Without mirroring, the caller's bitmap is used directly, so the filter step
                // below writes its result back into it.
                mirroredBitmap = frameBitmap;
            }
            if (effect != -1) {
                CameraSettings settings = CameraSettings.getInstance();
                Mat source = new Mat();
                Utils.bitmapToMat(mirroredBitmap, source);
                // The result is 8-bit four-channel to match the RGBA Mat that bitmapToMat
                // produces.
                int type = CvType.CV_8UC4;
                Mat result = new Mat(source.size(), type);
                // 3x3 sharpening kernel
                Mat kernel = new Mat(3, 3, CvType.CV_32FC1);
                kernel.put(0, 0, new float[]{0f, -1f, 0f, -1f, 5f, -1f, 0f, -1f, 0f});
                // opened turns on a 3x3 Gaussian blur, and running adds the sharpen kernel after
                // it; with opened false only the sharpen runs. E.g. effect 3 (opened, not running)
                // only blurs in this step.
                boolean blur = settings.opened;
                if (blur && settings.running) {
                    Imgproc.GaussianBlur(source, result, new Size(3, 3), 0, 0);
                    Imgproc.filter2D(result, result, type, kernel);
                } else if (blur) {
                    Imgproc.GaussianBlur(source, result, new Size(3, 3), 0, 0);
                } else {
                    Imgproc.filter2D(source, result, type, kernel);
                }
                int sharpenMode = settings.selectedIndex;
                // A second pass chosen by selectedIndex: 0 uses the eight-neighbour kernel, 1
                // repeats the four-neighbour one, any other value the corner-weighted one. Each
                // kernel sums to 1 (9-8, 5-4, 4-8+5), so flat areas keep their brightness while
                // edges are boosted.
                if (sharpenMode != -1) {
                    kernel.put(0, 0,
                            sharpenMode == 0 ? new float[]{-1f, -1f, -1f, -1f, 9f, -1f, -1f, -1f, -1f}
                            : sharpenMode == 1 ? new float[]{0f, -1f, 0f, -1f, 5f, -1f, 0f, -1f, 0f}
                            : new float[]{1f, -2f, 1f, -2f, 5f, -2f, 1f, -2f, 1f});
                    Imgproc.filter2D(result, result, type, kernel);
                }
                // Writes the filtered pixels back into mirroredBitmap, then releases the native
                // buffers of all three Mats.
                Utils.matToBitmap(result, mirroredBitmap);
                source.release();
                result.release();
                kernel.release();
            }
            if (drawTime) {
                // The stamp goes on a mutable copy so frameBitmap, and with it the on-screen
                // preview, stays free of the time text.
                cacheBitmap = mirroredBitmap.copy(mirroredBitmap.getConfig(), true);
                int offsetX = DensityUtil.dp2px(18);
                int offsetY = DensityUtil.dp2px(12);

                Canvas canvas = new Canvas(cacheBitmap);
                String time = dateFormat.format(new Date());
                // Text size is 22 px; the box is the measured text bounds plus 2 px each way.
                textPaint.setTextSize(22);
                textPaint.getTextBounds(time, 0, time.length(), textBounds);
                int bgWidth = textBounds.width() + 2;
                int bgHeight = textBounds.height() + 2;

                // 设置透明背景色
                textPaint.setColor(Color.TRANSPARENT);
                canvas.drawRect(offsetX, offsetY, bgWidth, bgHeight, textPaint);

                // 设置文本颜色
                textPaint.setColor(Color.WHITE);
                // x cancels the glyph's left bearing so the text starts 1 px right of offsetX. y
                // centres the text in the bgHeight band below offsetY, moving the baseline down by
                // half of -(ascent + descent).
                float x = offsetX - textBounds.left + 1;
                float y = offsetY + bgHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2f + 1f;
                canvas.drawText(time, x, y, textPaint);
            } else {
                cacheBitmap = mirroredBitmap;
            }
            // frameBitmap is replaced only after all processing, then invalidate schedules onDraw.
            this.frameBitmap = mirroredBitmap;
            invalidate();
        }
    }

    public Bitmap getCacheBitmap() {
        if (cacheBitmap != null) {
            // A recycled bitmap is reported as null, so callers get null rather than a recycled
            // bitmap.
            if (cacheBitmap.isRecycled()) return null;
        }
        return cacheBitmap;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Placeholder mode paints a width-by-width square centred vertically, black, as a circle
        // or a square, and draws no frame; e.g. a 1080x1920 view gives top 420 and bottom 1500.
        if (drawPreview) {
            int centerX = getWidth() / 2;
            int centerY = getHeight() / 2;
            destRect.set(0, centerY - centerX, getWidth(), centerY + centerX);
            if (round) {
                canvas.drawCircle(destRect.centerX(), destRect.centerY(), destRect.width() / 2f, backgroundPaint);
                if (showCircle) {
                    // The radius shrinks by half the stroke so the ring lies fully inside the
                    // circle's edge.
                    canvas.drawCircle(destRect.centerX(), destRect.centerY(), destRect.width() / 2f - strokeWidth / 2f, strokePaint);
                }
            } else {
                canvas.drawRect(destRect, backgroundPaint);
            }
        } else {
            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                Bitmap bmp = frameBitmap;
                int bw = bmp.getWidth();
                int bh = bmp.getHeight();
                // Centre square crop of side bh from a landscape frame; e.g. 640x480 gives left 80
                // and right 560.
                srcRect.set((int) (bw / 2f - bh / 2f), 0, (int) (bw / 2f + bh / 2f), bh);
                float zoomFactor = 1;
                if (zoom != 0) {
                    // Zoom 1 fills 80% of the limiting view dimension and zoom 2 fills all of it;
                    // zoom 0 keeps the frame's pixel size. For example, a view width of 1080 with
                    // bh 480 gives a factor of 1.8 at zoom 1. Portrait uses the width, and
                    // any other value uses the height.
                    if (zoom == 1)
                        zoomFactor = 0.8f * (orientation == Configuration.ORIENTATION_PORTRAIT ? getWidth() : getHeight()) / bh;
                    else if (zoom == 2)
                        zoomFactor = (orientation == Configuration.ORIENTATION_PORTRAIT ? getWidth() : getHeight()) / (float) bh;
                }

                // The destination is a square of side zoomFactor * bh centred in the view; e.g.
                // factor 1.8 and bh 480 give 864, spanning cx-432 to cx+432.
                float cx = getWidth() / 2f;
                float cy = getHeight() / 2f;
                float size = zoomFactor * bh;
                float half = size / 2f;
                destRect.set((int) (cx - half), (int) (cy - half), (int) (cx + half), (int) (cy + half));

                if (canRotate) {
                    // Rotation applies only in round mode, with canRotate set and an angle other
                    // than -1; it turns the canvas about the square's centre.
                    if (rotationAngle != -1 && round) {
                        canvas.rotate(rotationAngle, destRect.centerX(), destRect.centerY());
                    }
                }
                if (round) {
                    // In an offscreen layer, the opaque circle is drawn first as a mask and SRC_IN
                    // keeps bitmap pixels only inside it. The Xfermode is cleared before restoring
                    // so the next mask circle draws normally, and restoreToCount composites the
                    // layer onto the canvas.
                    int sc = canvas.saveLayer(destRect, bitmapPaint, Canvas.ALL_SAVE_FLAG);
                    canvas.drawCircle(destRect.centerX(), destRect.centerY(),
                            destRect.width() / 2f, bitmapPaint);
                    bitmapPaint.setXfermode(xfermode);
                    canvas.drawBitmap(bmp, srcRect, destRect, bitmapPaint);
                    bitmapPaint.setXfermode(null);
                    canvas.restoreToCount(sc);
                    // The ring is drawn after the layer is restored, so the mask does not clip it.
                    if (showCircle) {
                        canvas.drawCircle(destRect.centerX(), destRect.centerY(), destRect.width() / 2f - strokeWidth / 2f, strokePaint);
                    }
                } else {
                    canvas.drawBitmap(bmp, srcRect, destRect, null);
                }
            }
        }
    }

    public void setCanRotation(boolean canRotation) {
        this.canRotate = canRotation;
    }

    /**
     * Effects 1 to 3 set all three CameraSettings flags; any other value changes only this field,
     * and -1 turns filtering off without resetting the flags.
     */
    public void setEffect(int effect) {
        this.effect = effect;
        if (effect == 1) {
            CameraSettings settings = CameraSettings.getInstance();
            settings.opened = true;
            settings.running = true;
            settings.selectedIndex = 2;
        } else if (effect == 2) {
            CameraSettings settings = CameraSettings.getInstance();
            settings.opened = true;
            settings.running = true;
            settings.selectedIndex = 1;
        } else if (effect == 3) {
            CameraSettings settings = CameraSettings.getInstance();
            settings.opened = true;
            settings.running = false;
            settings.selectedIndex = 1;
        }
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * The only setter that calls invalidate; the others wait for the next updateFrame or redraw.
     */
    public void setNeedDrawPreview(boolean needDrawPreview) {
        drawPreview = needDrawPreview;
        invalidate();
    }

    public void setNeedDrawTime(boolean needDrawTime) {
        this.drawTime = needDrawTime;
    }

    public void setNeedShowCircle(boolean needShowCircle) {
        showCircle = needShowCircle;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setRound(boolean round) {
        this.round = round;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }
}
