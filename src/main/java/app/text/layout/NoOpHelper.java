/*
 * Holds a static method that does nothing when called and returns nothing.
 */
package app.text.layout;

public abstract class NoOpHelper {
    public static void noOp() {
    }
}
