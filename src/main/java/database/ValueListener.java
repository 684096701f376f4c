package database;

/**
 * Gets the answer to one database request on the main thread: the node's key and its value
 * parsed with org.json.
 */
public interface ValueListener {
    void onDataChange(String key, Object value);

    void onCancelled(Exception error);
}
