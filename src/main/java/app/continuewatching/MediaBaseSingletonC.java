/*
 * Another single shared MediaBase instance, created once at class load.
 */
package app.continuewatching;

public final class MediaBaseSingletonC extends MediaBase {
    public static final MediaBaseSingletonC instance;
    static {
        instance = new MediaBaseSingletonC();
    }
}
