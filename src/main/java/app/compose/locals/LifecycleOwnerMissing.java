/*
 * A Function0 that always throws IllegalStateException when invoked, signalling that no
 * LocalLifecycleOwner was provided.
 */
package app.compose.locals;

import kotlin.jvm.functions.Function0;

public final class LifecycleOwnerMissing implements Function0 {
    public LifecycleOwnerMissing() {}

    @Override
    public final Object invoke() {
        throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
    }
}
