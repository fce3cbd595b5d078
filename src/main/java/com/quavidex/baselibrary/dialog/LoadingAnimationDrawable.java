/*
 * Draws a two-arc loading spinner: a 270-degree outer arc and a 90-degree inner arc at 0.6 of its
 * radius, turning in opposite directions around the centre of a 55dp square. The constructor
 * converts every size from dp to pixels once and fixes both bounding rectangles, so draw() only
 * reads them. start() registers this object on a repeating 0-to-1 ValueAnimator. On each frame
 * onAnimationUpdate turns the fraction into a degree angle and invalidates, and draw() places both
 * arcs from that angle. stop() detaches the listeners and ends the animator, so no further frames
 * are requested.
 */
package com.quavidex.baselibrary.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoadingAnimationDrawable extends Drawable implements Animatable,
        ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    /**
     * Drives the rotation: its 0..1 fraction is scaled to 0..360 degrees in onAnimationUpdate, and
     * nothing moves until start() adds this drawable as its listener.
     */
    private ValueAnimator mFloatValueAnimator = ValueAnimator.ofFloat(0, 1);

    private static final int OUTER_CIRCLE_ANGLE = 270;
    private static final int INTER_CIRCLE_ANGLE = 90;

    private float mViewWidth;
    private float mViewHeight;
    /**
     * Current rotation in whole degrees, from 0 to 360, written by onAnimationUpdate and reduced
     * modulo 360 in draw().
     */
    private int mRotateAngle;
    private RectF mOuterCircleRectF;
    private RectF mInnerCircleRectF;
    private Paint mStrokePaint;

    public LoadingAnimationDrawable(Context context) {
        mFloatValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mFloatValueAnimator.setDuration(800L);
        mFloatValueAnimator.setStartDelay(50L);
        mFloatValueAnimator.setInterpolator(new LinearInterpolator());

        float innerRadius;
        float outerRadius;

        // Sizes are pixels = dp × density; at density 2.0 the 55dp box is 110px, the outer radius
        // 39px, the inner radius 23.4px and the stroke 6px.
        mViewWidth = dip2px(context, 55.0F);
        mViewHeight = dip2px(context, 55.0F);
        outerRadius = dip2px(context, 19.5F);
        innerRadius = 0.6F * outerRadius;
        initPaint(dip2px(context, 3.0F));
        mRotateAngle = 0;
        this.mOuterCircleRectF = new RectF();
        // Both rectangles are centred on half the box size; with the numbers above, the outer one
        // spans 16..94 px and the inner one 31.6..78.4 px on each axis.
        this.mOuterCircleRectF.set(this.getViewCenterX() - outerRadius, this.getViewCenterY() - outerRadius,
                this.getViewCenterX() + outerRadius, this.getViewCenterY() + outerRadius);
        this.mInnerCircleRectF = new RectF();
        this.mInnerCircleRectF.set(this.getViewCenterX() - innerRadius, this.getViewCenterY() - innerRadius,
                this.getViewCenterX() + innerRadius, this.getViewCenterY() + innerRadius);
    }

    @Override
    public int getOpacity() {
        // Only stroked arcs are drawn and the rest stays transparent, so the drawable reports
        // itself as translucent.
        return PixelFormat.TRANSLUCENT;
    }

    private static float dip2px(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }

    private float getViewCenterX() {
        return 0.5F * this.mViewWidth;
    }

    private float getViewCenterY() {
        return 0.5F * this.mViewHeight;
    }

    private void initPaint(float strokeWidth) {
        this.mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mStrokePaint.setStyle(Paint.Style.STROKE);
        this.mStrokePaint.setStrokeWidth(strokeWidth);
        this.mStrokePaint.setColor(Color.WHITE);
        this.mStrokePaint.setDither(true);
        this.mStrokePaint.setFilterBitmap(true);
        this.mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        // The outer arc starts at the current angle and sweeps 270 degrees. The inner arc starts
        // at 270 minus the angle, so it turns the other way; at angle 90 the outer arc starts at
        // 90 and the inner one at 180.
        canvas.drawArc(this.mOuterCircleRectF, (float) (this.mRotateAngle % 360),
                OUTER_CIRCLE_ANGLE, false, this.mStrokePaint);
        canvas.drawArc(this.mInnerCircleRectF, (float) (360 - INTER_CIRCLE_ANGLE - this.mRotateAngle % 360),
                INTER_CIRCLE_ANGLE, false, this.mStrokePaint);
        canvas.restore();
    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    public boolean isRunning() {
        return this.mFloatValueAnimator.isRunning();
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A fraction of 0.25 gives 90 degrees; the int cast drops the fractional part, so the
        // angle moves in whole degrees.
        this.mRotateAngle = (int) ((Float) valueAnimator.getAnimatedValue() * 360.0F);
        this.invalidateSelf();
    }

    public void start() {
        // The isStarted guard keeps listeners from being added twice while running. Repeat count
        // and duration are set again because stop() zeroes them, and each run lasts 1000 ms,
        // replacing the constructor's 800 ms.
        if (!this.mFloatValueAnimator.isStarted()) {
            this.mFloatValueAnimator.addUpdateListener(this);
            this.mFloatValueAnimator.addListener(this);
            this.mFloatValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            this.mFloatValueAnimator.setDuration(1000L);
            this.mFloatValueAnimator.start();
        }

    }

    public void stop() {
        // Listeners are removed before end() so the jump to the final value triggers no further
        // rotation update or invalidate; the zeroed repeat count and duration are what start()
        // restores.
        this.mFloatValueAnimator.removeAllUpdateListeners();
        this.mFloatValueAnimator.removeAllListeners();
        this.mFloatValueAnimator.setRepeatCount(0);
        this.mFloatValueAnimator.setDuration(0L);
        this.mFloatValueAnimator.end();
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
