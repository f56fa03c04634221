package com.melrelio.app.ui.actor;

import java.util.Comparator;

/**
 * Wraps ActionEventB as a Comparator, so its two-argument invoke can serve where a Comparator is
 * required.
 */
public final class ComparatorAdapter implements Comparator {
    public final ActionEventB comparator;

    public ComparatorAdapter(ActionEventB actionEventB) {
        this.comparator = actionEventB;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The sign of the Number that comes back decides the order. A result that is not a Number
        // throws ClassCastException.
        return ((Number) this.comparator.invoke(obj, obj2)).intValue();
    }
}
