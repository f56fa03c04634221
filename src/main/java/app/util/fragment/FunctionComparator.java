/*
 * Lets a two-argument Kotlin function act as a Comparator by converting the Number it returns to
 * an int; for example, a returned Long 5 gives 5.
 */
package app.util.fragment;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class FunctionComparator implements Comparator {
    public final Function2 comparison;

    public FunctionComparator(Function2 comparison) {
        this.comparison = comparison;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((Number) this.comparison.invoke(obj, obj2)).intValue();
    }
}
