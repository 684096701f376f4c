package compat;

/**
 * Hides the system bars through whichever insets API the platform has.
 */
public interface InsetsControllerImpl {
    void applyBarsBehavior();

    void hideSystemBars();
}
