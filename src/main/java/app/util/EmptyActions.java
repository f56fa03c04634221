/*
 * Holds a static method with no body, for places that need a callback with no effect.
 */
package app.util;

public abstract class EmptyActions {
    public static void doNothing() {
    }
}
