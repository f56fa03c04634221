/*
 * Supplier that always throws IllegalStateException, reporting that LocalSavedStateRegistryOwner
 * has no value in the composition.
 */
package ui.locals;

import kotlin.jvm.functions.Function0;

public final class MissingSavedStateOwnerProvider implements Function0 {
    @Override
    public final Object invoke() {
        throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
    }
}
