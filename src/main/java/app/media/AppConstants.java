/*
 * Reads the app name string once, when the class first loads, so CEyeApplication.instance must
 * already exist.
 */
package app.media;

import com.quavidex.ceye.CEyeApplication;
import com.quavidex.ceye.R;

public class AppConstants {
    public static final String APP_NAME = CEyeApplication.instance.getString(R.string.app_name);
}
