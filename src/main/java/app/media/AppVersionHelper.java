package app.media;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.quavidex.ceye.CEyeApplication;

public class AppVersionHelper {

    /**
     * The installed app's versionName, or an empty string if the package lookup fails.
     */
    public static String getVersionName() {
        CEyeApplication app = CEyeApplication.instance;
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Uses the system density and rounds half up: 10 dp at density 2.75 is 27.5, giving 28.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
