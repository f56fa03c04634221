/*
 * One shared ErrorLayoutState, a GridSection subclass, held in INSTANCE.
 */
package app.media3;

public final class ErrorLayoutState extends GridSection {
    public static final ErrorLayoutState INSTANCE = new ErrorLayoutState();
}
