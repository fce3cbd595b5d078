/*
 * Sets the activity's canCapture flag to true whenever the stream emits; the emitted item is
 * ignored, and nothing here clears the flag.
 */
package app.camera.listeners;

import com.quavidex.ceye.camera.activity.BaseCameraActivity;

public final class ReadyFlagConsumer implements io.reactivex.functions.Consumer {
    public final BaseCameraActivity activity;

    public ReadyFlagConsumer(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final void accept(Object obj) {
        this.activity.canCapture = true;
    }
}
