/*
 * Single shared DisplayOption instance, adding no fields or methods to its parent.
 */
package app.feed;

public final class FilterNone extends DisplayOption {

    public static final FilterNone INSTANCE = new FilterNone();
}
