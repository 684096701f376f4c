package core;

import android.app.AlertDialog;
import android.util.Log;

import com.zenrarix.rashifalvishal.FullscreenActivity;

import database.ValueListener;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Mode 0: the UserQueries node, shown as the answers list of its questions. Mode 1: a general
 * reading fetched from RashiContent, cached in prefs under its rashi name and shown as onClick
 * shows a cached one; a rashi with no reading gets the dialog with its title and icon only.
 */
public class QueryResultListener implements ValueListener {
    private final FullscreenActivity activity;
    private final AlertDialog.Builder builder;
    private final int mode;

    public QueryResultListener(FullscreenActivity activity, AlertDialog.Builder builder, int mode) {
        this.activity = activity;
        this.builder = builder;
        this.mode = mode;
    }

    @Override
    public void onDataChange(String key, Object value) {
        if (mode == 0) {
            ArrayList<String> questions = new ArrayList<>();
            if (value instanceof JSONObject) {
                JSONObject queries = (JSONObject) value;
                for (Iterator<String> keys = queries.keys(); keys.hasNext();) {
                    JSONObject query = queries.optJSONObject(keys.next());
                    if (query != null) {
                        questions.add(query.optString("question"));
                    }
                }
            }
            activity.showList(questions, 2131755043, builder);
            return;
        }
        if (value instanceof String) {
            String saved = (String) value;
            activity.prefsEditor.putString(key, saved).apply();
            String hindiText = saved.split("<en>")[0];
            String englishText = saved.split("<en>")[1].replace("</en>", "");
            builder.setMessage(activity.isHindi() ? hindiText : englishText);
            builder.setNeutralButton(activity.getString(2131755064) + "\ud83d\udd0a", new SpeakClickListener(activity, hindiText, englishText, 1));
        }
        (activity.rashiDialog = builder.create()).show();
    }

    /** The loading spinner of the answers list is dismissed. */
    @Override
    public void onCancelled(Exception error) {
        Log.w("QueryResultListener", "Could not load", error);
        activity.runOnUiThread(new UiTask(activity, 2));
    }
}
