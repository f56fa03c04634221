/*
 * Another single shared SortBase instance, created once at class load.
 */
package app.continuewatching;

public final class SortBaseSingletonB extends SortBase {
    public static final SortBaseSingletonB instance;
    static {
        instance = new SortBaseSingletonB();
    }
}
