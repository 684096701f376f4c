/*
 * A Runnable for runOnUiThread, since the spinner dialog must be shown and dismissed on the main
 * thread. Action 0 shows it and every other number dismisses it.
 */
package core;

import com.zenrarix.rashifalvishal.FullscreenActivity;

/**
 * Shows (0) or dismisses (2) the answers list's loading spinner.
 */
public class UiTask implements Runnable {
    private final FullscreenActivity activity;
    private final int action;

    public UiTask(FullscreenActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            activity.prgDialog.show();
        } else {
            activity.prgDialog.dismiss();
        }
    }
}
