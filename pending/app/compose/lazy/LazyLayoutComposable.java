/*
 * Re-invokes the LazyLayout composable with a captured item-provider property reference, modifier,
 * prefetch state and measure policy, using the composer it receives. Its recomposition flags come
 * from a fixed constant rather than from either changed value.
 */
package app.compose.lazy;

import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty0;

public final class LazyLayoutComposable implements Function2 {
    public final KProperty0 itemProviderRef;
    public final Modifier modifier;
    public final LazyLayoutPrefetchState prefetchState;
    public final LazyLayoutMeasurePolicy measurePolicy;

    public LazyLayoutComposable(KProperty0 itemProviderRef, Modifier modifier, LazyLayoutPrefetchState prefetchState, LazyLayoutMeasurePolicy measurePolicy, int changed) {
        this.itemProviderRef = itemProviderRef;
        this.modifier = modifier;
        this.prefetchState = prefetchState;
        this.measurePolicy = measurePolicy;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        KProperty0 itemProviderRef;
        Modifier modifier;
        LazyLayoutPrefetchState prefetchState;
        LazyLayoutMeasurePolicy measurePolicy;
        int temp;

        // updateChangedFlags is given the constant 1, so every call passes LazyLayout the same
        // flags whatever the invoke's changed argument holds.
        temp = RecomposeScopeImplKt.updateChangedFlags(1);
        itemProviderRef = this.itemProviderRef;
        modifier = this.modifier;
        prefetchState = this.prefetchState;
        measurePolicy = this.measurePolicy;
        // The composer argument must be a Composer, or the cast throws ClassCastException.
        LazyLayoutKt.LazyLayout(
            itemProviderRef,
            modifier,
            prefetchState,
            measurePolicy,
            (Composer) composer,
            temp
        );
        // Returns Unit because a Function2 must yield an object.
        return Unit.INSTANCE;
    }
}
