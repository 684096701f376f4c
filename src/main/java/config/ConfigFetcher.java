package config;

import android.app.Activity;

import compat.ConfigClient;

/**
 * Holds the remote config client and the activity whose prefs store what it fetches.
 */
public class ConfigFetcher {
    public Activity activity;
    public ConfigClient config;

    public ConfigFetcher(Activity activity) {
        this.activity = activity;
        config = new ConfigClient();
    }
}
