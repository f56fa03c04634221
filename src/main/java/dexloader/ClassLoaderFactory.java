/*
 * Builds a class loader that searches the given dex path before delegating to the parent loader.
 */
package dexloader;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderFactory {

    public static DelegateLastClassLoader create(ClassLoader parent,
                                                  String dexPath) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
