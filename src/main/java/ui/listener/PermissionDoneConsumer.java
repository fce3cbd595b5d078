/*
 * Once the permission step emits, starts the main activity and closes the permission screen. The
 * emitted value itself is ignored.
 */
package ui.listener;

import android.content.Intent;

import com.quavidex.ceye.common.activity.MainActivity;
import com.quavidex.ceye.common.activity.PermissionActivity;

public final class PermissionDoneConsumer implements io.reactivex.functions.Consumer {
    public final PermissionActivity activity;

    public PermissionDoneConsumer(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override
    public final void accept(Object obj) {
        PermissionActivity permissionActivity = this.activity;
        permissionActivity.startActivity(new Intent(permissionActivity, MainActivity.class));
        // Finishing removes the permission screen from the back stack, so pressing back on the
        // main screen does not return to it.
        permissionActivity.finish();
    }
}
