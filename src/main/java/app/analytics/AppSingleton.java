/*
 * Creates one AppSingleton on the first getInstance call and returns it from then on. The method
 * and its inner block both lock AppSingleton.class, so racing first calls still create only one.
 */
package app.analytics;

public final class AppSingleton {
    private static AppSingleton instance;

    public static synchronized AppSingleton getInstance() {
        AppSingleton appSingleton;
        synchronized (AppSingleton.class) {
            if (instance == null) {
                instance = new AppSingleton();
            }
            appSingleton = instance;
        }
        return appSingleton;
    }
}
