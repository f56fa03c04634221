/*
 * Single shared CountdownDelay instance, adding no fields or methods to its parent.
 */
package app.feed;

public final class OptionNone extends CountdownDelay {

    public static final OptionNone INSTANCE = new OptionNone();
}
