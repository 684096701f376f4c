package resources;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Names of the twelve rashis. The views are tagged with their rashi's drawable name; the Hindi
 * name is the key of the readings and of FullscreenActivity.signNames.
 */
public class ResourceHelper {
    private static final List<String> TAGS = Arrays.asList("aries", "taurus", "gemini", "cancer", "leo",
            "virgo", "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces");
    private static final List<String> NAMES = Arrays.asList("मेष", "वृष", "मिथुन", "कर्क", "सिंह",
            "कन्या", "तुला", "वृश्चिक", "धनु", "मकर", "कुम्भ", "मीन");

    public Context context;

    public ResourceHelper(Activity activity, Context context, int flags) {
        this.context = context;
    }

    /** The Hindi rashi name for a view tag, the answers list title for "answerSwitch", else null. */
    public static String rashiNameFor(String tag) {
        if ("answerSwitch".equals(tag)) {
            return "आपके प्रश्न और उत्तर";
        }
        int index = TAGS.indexOf(tag);
        return index < 0 ? null : NAMES.get(index);
    }

    public static String tagForRashi(String name) {
        int index = NAMES.indexOf(name);
        return index < 0 ? null : TAGS.get(index);
    }
}
