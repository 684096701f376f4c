package database;

/**
 * Receives the answer to one database request on the main thread: the node's key and its value
 * parsed with org.json (JSONObject, String, Number, Boolean or JSONObject.NULL).
 */
public interface ValueListener {
    void onDataChange(String key, Object value);

    void onCancelled(Exception error);
}
