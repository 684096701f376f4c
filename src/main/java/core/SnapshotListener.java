/*
 * Flattens a loaded node into a sorted map from child key to string value and passes it to its
 * LoadCallback. The source number only labels the failure log.
 */
package core;

import android.util.Log;

import database.ValueListener;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Hands a loaded node's children, as strings sorted by key, to a LoadCallback.
 */
public class SnapshotListener implements ValueListener {
    private final LoadCallback callback;
    private final int source;

    public SnapshotListener(LoadCallback callback, int source) {
        this.callback = callback;
        this.source = source;
    }

    @Override
    public void onDataChange(String key, Object value) {
        // TreeMap orders keys as strings, so "10" sorts before "2".
        Map<String, String> map = new TreeMap<>();
        // A node that is absent or not an object gives an empty map, which is still passed on.
        if (value instanceof JSONObject) {
            JSONObject node = (JSONObject) value;
            for (Iterator<String> keys = node.keys(); keys.hasNext();) {
                String child = keys.next();
                map.put(child, node.optString(child));
            }
        }
        callback.onLoaded(map);
    }

    @Override
    public void onCancelled(Exception error) {
        // On failure the callback is never called.
        Log.w("SnapshotListener", "Source " + source + " failed to load", error);
    }
}
