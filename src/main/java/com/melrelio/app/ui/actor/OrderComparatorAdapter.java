/*
 * Lets an OrderComparator from app.sort be used as a java.util.Comparator: compare calls its
 * invoke on the two objects and unboxes the returned Number to an int.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;

import app.sort.OrderComparator;

public final class OrderComparatorAdapter implements Comparator {
    public final OrderComparator function;

    public OrderComparatorAdapter(OrderComparator orderComparator) {
        this.function = orderComparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((Number) this.function.invoke(first, second)).intValue();
    }
}
