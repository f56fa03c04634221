/*
 * Returns a new empty java.util.Stack on each get, so no two callers share one.
 */
package app.stack;

import java.util.Stack;
import java.util.function.Supplier;

public final class StackSupplier implements Supplier {
    @Override // java.util.function.Supplier
    public final Object get() {
        return new Stack();
    }
}
