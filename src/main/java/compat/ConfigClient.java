/*
 * Fetches the RemoteConfig node once and turns the database's callback request into a Task: fetch
 * returns the Task of a TaskCompletionSource, and the listener completes that source later on the
 * main thread. A request failure makes the Task fail with the same exception.
 */
package compat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import database.DatabaseInstance;
import database.ValueListener;

import org.json.JSONObject;

/**
 * Fetches the remote config: the database's RemoteConfig node.
 */
public class ConfigClient {
    /** An absent node gives an empty config. */
    public Task<JSONObject> fetch() {
        TaskCompletionSource<JSONObject> source = new TaskCompletionSource<>();
        DatabaseInstance.getInstance().getReference("RemoteConfig").addValueListener(new ValueListener() {
            @Override
            public void onDataChange(String key, Object value) {
                // Any value that is not an object, such as JSON null, a string or an array, also
                // yields an empty JSONObject rather than failing.
                source.setResult(value instanceof JSONObject ? (JSONObject) value : new JSONObject());
            }

            @Override
            public void onCancelled(Exception error) {
                source.setException(error);
            }
        });
        return source.getTask();
    }
}
