package app.classloading;

import dalvik.system.DelegateLastClassLoader;

public abstract class DelegateClassLoaderFactory {
    /**
     * Note the order: the constructor takes dexPath first and parent second.
     */
    public static DelegateLastClassLoader createDelegateLoader(ClassLoader parent, String dexPath) {
        // Searches dexPath before delegating to the parent loader
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
