/*
 * Answers whether a value can be saved, deferring to a saveable state registry when one is
 * present.
 */
package app.compose.lazy;

import androidx.compose.runtime.saveable.SaveableStateRegistry;

import kotlin.jvm.functions.Function1;

public final class SaveableCanBeSavedPredicate implements Function1 {
    public final SaveableStateRegistry saveableStateRegistry;

    public SaveableCanBeSavedPredicate(SaveableStateRegistry saveableStateRegistry) {
        this.saveableStateRegistry = saveableStateRegistry;
    }

    @Override
    public final Object invoke(Object value) {
        SaveableStateRegistry registry;
        boolean saveable;

        // With a null registry every value counts as saveable, so the result defaults to true.
        saveable = true;
        registry = this.saveableStateRegistry;
        if (registry != null) {
            saveable = registry.canBeSaved(value);
        }
        return saveable;
    }
}
