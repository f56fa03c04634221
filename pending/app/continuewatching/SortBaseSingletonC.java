/*
 * A further shared SortBase instance, created once when the class loads.
 */
package app.continuewatching;

public final class SortBaseSingletonC extends SortBase {
    public static final SortBaseSingletonC instance;
    static {
        instance = new SortBaseSingletonC();
    }
}
