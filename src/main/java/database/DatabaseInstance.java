package database;

/**
 * Entry point to the remote JSON database. Its address is the system property "database.url",
 * read at each getReference, with a localhost default.
 */
public class DatabaseInstance {
    private static final DatabaseInstance instance = new DatabaseInstance();

    public static DatabaseInstance getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty("database.url", "http://localhost:9000"), path);
    }
}
