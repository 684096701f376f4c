/*
 * Maps a clicked view to a drawer action. 0 opens the start drawer, and the rest open a prompt
 * whose dialog number differs from the action: 1 opens 1, 2 opens 3, and any other opens 2.
 */
package core;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.zenrarix.rashifalvishal.FullscreenActivity;

/**
 * 0 opens the drawer; the drawer's actions open a prompt titled by their text: 1 ask a
 * question, 2 know your rashi, 3 rate.
 */
public class ViewClickListener implements View.OnClickListener {
    private final FullscreenActivity activity;
    private final int action;

    public ViewClickListener(FullscreenActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Read before the switch, so the view must be a TextView for every action, 0 included.
        String title = ((TextView) view).getText().toString();
        switch (action) {
            case 0:
                activity.drawerLayout.openDrawer(GravityCompat.START);
                break;
            case 1:
                activity.showPromptDialog(1, title, null);
                break;
            case 2:
                activity.showPromptDialog(3, title, null);
                break;
            default:
                activity.showPromptDialog(2, title, null);
                break;
        }
    }
}
