/*
 * Stateless predicate, shared via INSTANCE, that tests whether a view is a MaterialButton.
 */
package app.releasenotes;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.functions.Function1;

public final class MaterialButtonFilter implements Function1 {
    public static final MaterialButtonFilter INSTANCE = new MaterialButtonFilter();

    @Override
    public Object invoke(Object view) {
        // A null argument yields false, since instanceof is false for null.
        return Boolean.valueOf(view instanceof MaterialButton);
    }
}
