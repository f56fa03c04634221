/*
 * Single shared CountdownDelay instance that declares nothing beyond itself.
 */
package app.feed;

public final class OptionRecent extends CountdownDelay {

    public static final OptionRecent INSTANCE = new OptionRecent();
}
