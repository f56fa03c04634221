/*
 * Comparator that delegates to the wrapped ActorMultiFunction2 and unboxes the returned Number to
 * an int. A result that is not a Number throws ClassCastException.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;

public final class ActorMultiFunctionAdapter implements Comparator {
    public final ActorMultiFunction2 comparison;

    public ActorMultiFunctionAdapter(ActorMultiFunction2 actorMultiFunction2) {
        this.comparison = actorMultiFunction2;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        return ((Number) this.comparison.invoke(left, right)).intValue();
    }
}
