/*
 * Creates one reference for each top-level node the main screen loads. Making a reference sends
 * nothing, because each request starts only when a listener is added.
 */
package helpers;

import database.DatabaseInstance;
import database.DatabaseReference;

/**
 * The database nodes that the main screen loads at start, each a DatabaseReference.
 */
public class DataSourceLoader {
    public DatabaseReference contentRef, crossCheckRef, socialSourcesRef, dailyRashiRef, knowRashiRef, extraAnswersRef;

    /**
     * flags is ignored, and every field is set the same way.
     */
    public DataSourceLoader(int flags) {
        DatabaseInstance database = DatabaseInstance.getInstance();
        contentRef = database.getReference("RashiContent");
        crossCheckRef = database.getReference("CrossMap");
        socialSourcesRef = database.getReference("SocialSources");
        dailyRashiRef = database.getReference("DailyRashi");
        knowRashiRef = database.getReference("KnowRashi");
        extraAnswersRef = database.getReference("ExtraKeysAnswers");
    }
}
