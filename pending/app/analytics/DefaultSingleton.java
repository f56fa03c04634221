/*
 * Holds one shared DefaultSingleton, created when the class is initialized; its behavior comes
 * from SingletonBase.
 */
package app.analytics;

public final class DefaultSingleton extends SingletonBase {
    public static final DefaultSingleton INSTANCE = new DefaultSingleton();
}
