/*
 * Single shared SortBase instance, created once when the class loads.
 */
package app.continuewatching;

public final class SortBaseSingleton extends SortBase {
    public static final SortBaseSingleton instance;
    static {
        instance = new SortBaseSingleton();
    }
}
