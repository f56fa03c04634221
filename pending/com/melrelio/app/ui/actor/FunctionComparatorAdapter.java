/*
 * Lets a CollatorHolder act as a java.util.Comparator: compare hands both objects to its invoke
 * and unboxes the returned Number.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;

public final class FunctionComparatorAdapter implements Comparator {
    public final CollatorHolder function;

    public FunctionComparatorAdapter(CollatorHolder collatorHolder) {
        this.function = collatorHolder;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((Number) this.function.invoke(first, second)).intValue();
    }
}
