/*
 * Shared, stateless LoadState value exposed through one static instance created at class load.
 */
package app.continuewatching;

public final class EmptyMarker extends LoadState {
    public static final EmptyMarker instance;
    static {
        instance = new EmptyMarker();
    }
}
