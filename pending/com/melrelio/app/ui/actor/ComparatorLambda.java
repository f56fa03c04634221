/*
 * Comparator that delegates to a Function2 and narrows its Number result to int. Kind 0 casts
 * function to MediaPage first, so a kind-0 instance must hold a MediaPage. Any other kind calls it
 * as a plain Function2.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class ComparatorLambda implements Comparator {
    public final Function2 function;
    public final int kind;

    public ComparatorLambda(int i, Function2 function2) {
        this.kind = i;
        this.function = function2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // If function is not a MediaPage here, the cast throws ClassCastException instead
                // of comparing.
                return ((Number) ((MediaPage) this.function).invoke(obj, obj2)).intValue();
            default:
                return ((Number) this.function.invoke(obj, obj2)).intValue();
        }
    }
}
