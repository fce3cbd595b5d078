/*
 * Receives each frame as encoded image bytes, closes the menu popup, calls onDeferredInit on every
 * frame, then decodes the bytes into a Bitmap for the preview.
 */
package app.camera.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavidex.ceye.camera.activity.BaseCameraActivity;

public final class FrameDecodeConsumer implements io.reactivex.functions.Consumer {
    public final BaseCameraActivity activity;

    public FrameDecodeConsumer(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final void accept(Object obj) {
        BaseCameraActivity baseCameraActivity = this.activity;
        byte[] frameBytes = (byte[]) obj;
        baseCameraActivity.dismissMenuPopup();
        baseCameraActivity.onDeferredInit();
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);
        baseCameraActivity.preview.updateFrame(decodeByteArray);
    }
}
