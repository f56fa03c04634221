/*
 * Holds an empty static method for callers that need an action doing nothing.
 */
package app.ui;

public abstract class NoOpUtils {
    /** Does nothing. */
    public static void noOp() {
    }
}
