package app.camera.listeners;

import com.quavidex.ceye.camera.activity.BaseCameraActivity;

public final class DisconnectedPredicate implements c.a.j.d_2 {
    public final BaseCameraActivity activity;

    public DisconnectedPredicate(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final boolean test(Object obj) {
        // Inverse of ConnectedPredicate: it passes events only while connected is false.
        return !this.activity.connected;
    }
}
