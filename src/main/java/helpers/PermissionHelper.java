package helpers;

import android.app.Activity;

/**
 * Holds the activity that FullscreenActivity requests its runtime permissions for.
 */
public class PermissionHelper {
    public Activity activity;

    public PermissionHelper(Activity activity, int flags) {
        this.activity = activity;
    }
}
