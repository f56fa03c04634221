/*
 * Stateless predicate, shared through INSTANCE, that is true for TextView and its subclasses; null
 * gives false.
 */
package app.ui.listeners;

import kotlin.jvm.functions.Function1;

public final class IsTextViewPredicate implements Function1 {
    public static final IsTextViewPredicate INSTANCE = new IsTextViewPredicate();
    @Override
    public final Object invoke(Object it) {
        return it instanceof android.widget.TextView;
    }
}
