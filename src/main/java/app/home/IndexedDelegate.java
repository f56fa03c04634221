/*
 * Adapts a one-argument function to an (index, item) call: the index is unboxed and dropped, and
 * only the item goes to the delegate.
 */
package app.home;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IndexedDelegate implements Function2 {
    public final Function1 delegate;

    public IndexedDelegate(Function1 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object p0, Object item) {
        ((Integer) p0).intValue();
        return this.delegate.invoke(item);
    }
}
