/*
 * Receives one source's key-to-string map from SnapshotListener, merges it into
 * FullscreenActivity's fields and caches it through the shared prefsEditor, committing once per
 * load. Sources 1 and 2 add to existing collections. Sources 3 to 5 replace their map with a copy,
 * so a reload of those drops stale keys. After the cache is written, each load of source 3 or
 * higher calls onDataLoaded once.
 */
package core;

import android.content.SharedPreferences;

import com.zenrarix.rashifalvishal.FullscreenActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Puts one loaded source into FullscreenActivity and caches it in prefs. Sources: 0 general
 * readings (each under its rashi name), 1 crossMap, 2 socialSources, 3 dailyRashiMap,
 * 4 knowRashiMap, 5 extraAnswersMap. Sources 3 to 5 count toward onDataLoaded.
 */
public class LoadCallback {
    private final FullscreenActivity activity;
    private final int source;

    public LoadCallback(FullscreenActivity activity, int source) {
        this.activity = activity;
        this.source = source;
    }

    /**
     * An empty map, as SnapshotListener passes for a missing node, still caches "{}" for sources 3
     * to 5 and still calls onDataLoaded.
     */
    public void onLoaded(Map<String, String> map) {
        SharedPreferences.Editor editor = activity.prefsEditor;
        String json = new JSONObject(map).toString();
        switch (source) {
            case 0:
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    editor.putString(entry.getKey(), entry.getValue());
                }
                break;
            case 1:
                activity.crossMap.putAll(map);
                editor.putString("crossMap", json);
                break;
            case 2:
                // Values come in the map's key order, which SnapshotListener sorts, and the cached
                // array keeps that order.
                activity.socialSources.addAll(map.values());
                editor.putString("socialSources", new JSONArray(map.values()).toString());
                break;
            case 3:
                activity.dailyRashiMap = new HashMap<>(map);
                editor.putString("dailyRashi", json);
                break;
            case 4:
                activity.knowRashiMap = new HashMap<>(map);
                editor.putString("knowRashi", json);
                // As in onCreate's cached branch, the prompt shows until "knowRashiBool" is set.
                if (!activity.prefs.getBoolean("knowRashiBool", false)) {
                    activity.showPromptDialog(3, activity.getString(2131755120), null);
                }
                break;
            // Catches source 5 and any other number not listed above.
            default:
                activity.extraAnswersMap = new HashMap<>(map);
                editor.putString("extraKeysAnsers", json);
                break;
        }
        // apply writes to disk in the background, while prefs reads the new values at once.
        editor.apply();
        if (source >= 3) {
            activity.onDataLoaded();
        }
    }
}
