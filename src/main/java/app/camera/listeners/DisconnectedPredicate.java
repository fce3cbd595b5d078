/*
 * RxJava filter that lets an item through only while the activity is not connected, the inverse of
 * ConnectedPredicate; the item is ignored.
 */
package app.camera.listeners;

import com.quavidex.ceye.camera.activity.BaseCameraActivity;

public final class DisconnectedPredicate implements io.reactivex.functions.Predicate {
    public final BaseCameraActivity activity;

    public DisconnectedPredicate(BaseCameraActivity baseCameraActivity) {
        this.activity = baseCameraActivity;
    }

    @Override
    public final boolean test(Object obj) {
        return !this.activity.connected;
    }
}
