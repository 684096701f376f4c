package core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

import config.ConfigFetcher;

import org.json.JSONObject;

/**
 * Stores the fetched "appRefreshEventVersion" in the "MyPref" prefs. In mode 0 (start), a value that
 * differs from the stored one first drops the cached content, so that the next start loads it fresh.
 */
public class ConfigSuccessListener implements OnSuccessListener<JSONObject> {
    private final ConfigFetcher fetcher;
    private final int mode;

    public ConfigSuccessListener(ConfigFetcher fetcher, int mode) {
        this.fetcher = fetcher;
        this.mode = mode;
    }

    @Override
    public void onSuccess(JSONObject config) {
        SharedPreferences prefs = fetcher.activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int version = config.optInt("appRefreshEventVersion");
        if (mode == 0 && prefs.contains("appRefreshEventVersion") && prefs.getInt("appRefreshEventVersion", 0) != version) {
            for (String key : new String[]{"dailyRashi", "knowRashi", "extraKeysAnsers", "crossMap", "socialSources"}) {
                editor.remove(key);
            }
        }
        editor.putInt("appRefreshEventVersion", version).apply();
    }
}
