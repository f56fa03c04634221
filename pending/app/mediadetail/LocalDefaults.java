/*
 * Stateless ScreenEvent singleton; share INSTANCE instead of creating new objects.
 */
package app.mediadetail;

public final class LocalDefaults extends ScreenEvent {
    public static final LocalDefaults INSTANCE = new LocalDefaults();
}
