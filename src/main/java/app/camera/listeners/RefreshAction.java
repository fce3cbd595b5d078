/*
 * RxJava completion action that stops the recording with stopRecording(true), whereas
 * ErrorConsumer and DisconnectedConsumer pass false.
 */
package app.camera.listeners;

import com.quavidex.ceye.camera.activity.BaseCameraActivity;

public final class RefreshAction implements io.reactivex.functions.Action {
    public final BaseCameraActivity activity;
    
    public RefreshAction(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final void run() {
        this.activity.stopRecording(true);
    }
}
