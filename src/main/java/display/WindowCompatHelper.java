package display;

import android.view.Window;

/**
 * Window helpers for API 30 and later.
 */
public final class WindowCompatHelper {
    /** With false, the content draws behind the system bars. */
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
