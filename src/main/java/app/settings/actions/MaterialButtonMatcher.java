/*
 * Stateless predicate that returns true only for MaterialButton instances. A null argument gives
 * false, because instanceof is false for null.
 */
package app.settings.actions;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.functions.Function1;

public final class MaterialButtonMatcher implements Function1 {

    /**
     * A single shared instance is enough because the predicate holds no state.
     */
    public static final MaterialButtonMatcher INSTANCE = new MaterialButtonMatcher();

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object view) {
        return Boolean.valueOf(view instanceof MaterialButton);
    }
}
