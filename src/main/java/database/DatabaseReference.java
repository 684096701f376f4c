/*
 * Builds a node address from a base and a slash-separated path, and sends GET or POST requests for
 * it on one executor shared by every reference. Each request parses the reply with JSONTokener and
 * posts the result or the failure to the main looper, so ValueListener callbacks never run on the
 * worker thread. child only extends the path; no request is made until addValueListener or push.
 */
package database;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONTokener;

/**
 * One node of the database, reached over HTTP at "<base>/<path>.json". Requests run one at a time
 * on a background thread, so answers arrive in the order they were asked for.
 */
public class DatabaseReference {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final String baseUrl, path;

    DatabaseReference(String baseUrl, String path) {
        this.baseUrl = baseUrl;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(baseUrl, path + "/" + name);
    }

    public void addValueListener(ValueListener listener) {
        request("GET", null, listener);
    }

    /** Adds value as a new child of this node. */
    public void push(Object value, ValueListener listener) {
        request("POST", value.toString(), listener);
    }

    private void request(String method, String body, ValueListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        // The key is the last path segment. "RashiContent/x" gives "x", and a top-level path such
        // as "RashiContent" gives itself, because lastIndexOf returns -1.
        String key = path.substring(path.lastIndexOf('/') + 1);
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl
                        + new URI(null, null, "/" + path + ".json", null).toASCIIString()).openConnection();
                connection.setRequestMethod(method);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
                }
                // Any status other than 200, even another 2xx, goes to onCancelled.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException(method + " " + path + ": HTTP " + connection.getResponseCode());
                }
                // nextValue gives a JSONObject, JSONArray, String, number, Boolean or
                // JSONObject.NULL, so listeners test the type.
                Object value = new JSONTokener(new String(connection.getInputStream().readAllBytes(),
                        StandardCharsets.UTF_8)).nextValue();
                mainThread.post(() -> listener.onDataChange(key, value));
            } catch (Exception e) {
                mainThread.post(() -> listener.onCancelled(e));
            }
        });
    }
}
