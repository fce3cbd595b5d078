/*
 * Like ReadyFlagConsumer, it sets canCapture to true on every emission whatever the item; the two
 * classes do the same work.
 */
package app.camera.listeners;

import com.quavidex.ceye.camera.activity.BaseCameraActivity;

public final class ResumeFlagConsumer implements io.reactivex.functions.Consumer {
    public final BaseCameraActivity activity;

    public ResumeFlagConsumer(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final void accept(Object obj) {
        this.activity.canCapture = true;
    }
}
