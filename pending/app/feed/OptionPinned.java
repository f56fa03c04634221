/*
 * Single shared CountdownDelay instance, with no state or overrides of its own.
 */
package app.feed;

public final class OptionPinned extends CountdownDelay {

    public static final OptionPinned INSTANCE = new OptionPinned();
}
