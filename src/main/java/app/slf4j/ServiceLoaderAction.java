/*
 * A PrivilegedAction whose run returns a ServiceLoader for SLF4JServiceProvider, using the stored
 * class loader. This lets the lookup go through AccessController.doPrivileged. Providers are found
 * and created only when the loader is iterated.
 */
package app.slf4j;

import java.security.PrivilegedAction;
import java.util.ServiceLoader;

import org.slf4j.spi.SLF4JServiceProvider;

public final class ServiceLoaderAction implements PrivilegedAction {
    public final ClassLoader classLoader;

    public ServiceLoaderAction(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override // java.security.PrivilegedAction
    public final Object run() {
        return ServiceLoader.load(SLF4JServiceProvider.class, this.classLoader);
    }
}
