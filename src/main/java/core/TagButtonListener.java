package core;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrarix.rashifalvishal.FullscreenActivity;

import java.util.Locale;
import java.util.Map;

/**
 * Know-your-rashi buttons. 2: finds the rashi of the typed name in knowRashiMap, whose keys are
 * name beginnings (the longest match wins), and names it in a prompt. 0 and 1: open that
 * rashi's general or daily reading.
 */
public class TagButtonListener implements DialogInterface.OnClickListener {
    private final FullscreenActivity activity;
    private final View view;
    private final int action;

    public TagButtonListener(FullscreenActivity activity, View view, int action) {
        this.activity = activity;
        this.view = view;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 2) {
            String name = ((TextView) view).getText().toString().trim().toLowerCase(Locale.ROOT);
            String rashi = null;
            int longest = 0;
            for (Map.Entry<String, String> entry : activity.knowRashiMap.entrySet()) {
                if (name.startsWith(entry.getKey()) && entry.getKey().length() > longest) {
                    longest = entry.getKey().length();
                    rashi = entry.getValue();
                }
            }
            if (rashi == null) {
                Toast.makeText(activity, "No rashi found for this name", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.currentTag = rashi;
            activity.showPromptDialog(4, rashi, null);
            return;
        }
        (action == 0 ? activity.otherModeRadio : activity.dailyRadio).setChecked(true);
        activity.onClick(view);
    }
}
