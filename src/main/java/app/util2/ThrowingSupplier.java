/*
 * Supplier whose get always throws IllegalStateException and never returns a value.
 */
package app.util2;

import com.google.common.base.Supplier;

public final class ThrowingSupplier<T> implements Supplier<T> {
    @Override
    public final T get() {
        throw new IllegalStateException();
    }
}
