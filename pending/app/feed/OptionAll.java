/*
 * Single shared DayClickListener instance with no fields or behaviour of its own.
 */
package app.feed;

public final class OptionAll extends DayClickListener {

    public static final OptionAll INSTANCE = new OptionAll();
}
