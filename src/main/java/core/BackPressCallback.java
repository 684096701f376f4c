/*
 * Handles back presses for FullscreenActivity by reading its drawer state at each press. An open
 * start drawer is closed and the press consumed; otherwise the exit prompt, dialog number 5,
 * opens.
 */
package core;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;

import com.zenrarix.rashifalvishal.FullscreenActivity;

/**
 * Back closes an open drawer, else shows the exit prompt.
 */
public class BackPressCallback extends OnBackPressedCallback {
    private final FullscreenActivity activity;

    public BackPressCallback(FullscreenActivity activity) {
        // true enables the callback at once, so it takes every back press from registration on.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            activity.drawerLayout.closeDrawers();
        } else {
            activity.showPromptDialog(5, activity.getString(2131755046), "Do you want to exit?");
        }
    }
}
