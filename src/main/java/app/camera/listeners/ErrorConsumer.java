/*
 * Error handler for an RxJava stream: whatever error arrives, it stops any recording with
 * stopRecording(false), the same call DisconnectedConsumer makes.
 */
package app.camera.listeners;

import com.quavidex.ceye.camera.activity.BaseCameraActivity;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public final BaseCameraActivity activity;

    public ErrorConsumer(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final void accept(Object obj) {
        this.activity.stopRecording(false);
    }
}
