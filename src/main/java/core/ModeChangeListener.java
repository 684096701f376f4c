/*
 * Closes the drawer whenever the mode group's checked button changes, whichever button it is; a
 * setChecked from code, as in TagButtonListener, closes it too.
 */
package core;

import android.widget.RadioGroup;

import com.zenrarix.rashifalvishal.FullscreenActivity;

/**
 * Choosing the daily or general mode closes the drawer.
 */
public class ModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final FullscreenActivity activity;

    public ModeChangeListener(FullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.drawerLayout.closeDrawers();
    }
}
