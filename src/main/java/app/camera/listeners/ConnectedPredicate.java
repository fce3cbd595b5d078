/*
 * RxJava filter that lets an item through only while the activity's connected flag is true; the
 * item itself is never examined.
 */
package app.camera.listeners;

import com.quavidex.ceye.camera.activity.BaseCameraActivity;

public final class ConnectedPredicate implements io.reactivex.functions.Predicate{public final BaseCameraActivity activity;
@Override public final boolean test(Object obj) {return activity.connected;}
public ConnectedPredicate(BaseCameraActivity baseCameraActivity) {this.activity = baseCameraActivity;}}
