/*
 * Single shared MediaBase instance, created once when the class loads.
 */
package app.continuewatching;

public final class MediaBaseSingleton extends MediaBase {
    public static final MediaBaseSingleton instance;
    static {
        instance = new MediaBaseSingleton();
    }
}
