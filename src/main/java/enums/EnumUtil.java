package enums;

/**
 * Maps the dialog numbers that FullscreenActivity.showPromptDialog takes to its cases.
 */
public final class EnumUtil {
    public static int ordinal(int dialog) {
        return dialog - 1;
    }
}
