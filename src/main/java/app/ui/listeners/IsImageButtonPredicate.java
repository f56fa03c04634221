/*
 * Stateless predicate, shared through INSTANCE, that is true for ImageButton and its subclasses;
 * null gives false.
 */
package app.ui.listeners;

import kotlin.jvm.functions.Function1;

public final class IsImageButtonPredicate implements Function1 {
    public static final IsImageButtonPredicate INSTANCE = new IsImageButtonPredicate();
    @Override
    public final Object invoke(Object it) {
        return it instanceof android.widget.ImageButton;
    }
}
