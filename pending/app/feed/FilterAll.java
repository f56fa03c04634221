/*
 * Single shared DisplayOption instance with no fields or behaviour of its own.
 */
package app.feed;

public final class FilterAll extends DisplayOption {

    public static final FilterAll INSTANCE = new FilterAll();
}
