/*
 * Opens its link with an ACTION_VIEW intent on each click, so the platform picks the app. The view
 * number is ignored, and the link is parsed only when clicked.
 */
package core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a link, from an other app's icon or name.
 */
public class OpenLinkListener implements View.OnClickListener {
    private final Activity activity;
    private final String link;

    public OpenLinkListener(Activity activity, String link, int view) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
