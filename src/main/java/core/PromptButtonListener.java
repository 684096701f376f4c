/*
 * Acts on a prompt button by the action number fixed at construction. The pressed button's which
 * value is ignored, so every button given the same listener does the same thing.
 */
package core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenrarix.rashifalvishal.FullscreenActivity;

/**
 * Prompt buttons: 0 exits, 1 and 5 open the app's store page; the others close the
 * prompt.
 */
public class PromptButtonListener implements DialogInterface.OnClickListener {
    private final FullscreenActivity activity;
    private final int action;

    public PromptButtonListener(FullscreenActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
            case 5:
                // The store page address is built from the running package name, so it always
                // points at the installed app's own id.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
