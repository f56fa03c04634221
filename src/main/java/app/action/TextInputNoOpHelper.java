/*
 * Provides a static method that takes no arguments and does nothing.
 */
package app.action;

public abstract class TextInputNoOpHelper {

    public static void noOp() {
    }
}
