/*
 * Stateless ScreenEvent singleton; share INSTANCE instead of creating new objects.
 */
package app.mediadetail;

public final class LocalDefaults2 extends ScreenEvent {
    public static final LocalDefaults2 INSTANCE = new LocalDefaults2();
}
