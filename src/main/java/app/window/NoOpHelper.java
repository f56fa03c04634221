/*
 * Holds a single static method that does nothing when called.
 */
package app.window;

public abstract class NoOpHelper {

    public static void noOp() {
    }
}
