/*
 * Holds a static method whose body is empty, so calling it has no effect.
 */
package app.text;

public abstract class Placeholder {

    public static void doNothing() {
    }
}
