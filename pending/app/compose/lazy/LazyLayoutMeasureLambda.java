/*
 * Adapts a lazy layout measure policy to a subcompose measure function: each call wraps the
 * subcompose scope and the item content factory in a LazyLayoutMeasureScopeImpl, unboxes the
 * constraints and returns the policy's result.
 */
package app.compose.lazy;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScopeImpl;
import androidx.compose.ui.layout.SubcomposeMeasureScope;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function2;

public final class LazyLayoutMeasureLambda implements Function2 {
    public final LazyLayoutItemContentFactory itemContentFactory;
    public final LazyLayoutMeasurePolicy measurePolicy;

    public LazyLayoutMeasureLambda(LazyLayoutItemContentFactory itemContentFactory, LazyLayoutMeasurePolicy measurePolicy) {
        this.itemContentFactory = itemContentFactory;
        this.measurePolicy = measurePolicy;
    }

    @Override
    public final Object invoke(Object scope, Object constraintsValue) {
        long constraints;
        LazyLayoutMeasureScopeImpl lazyLayoutMeasureScope;

        // A fresh scope is built on every measure pass, tying item content from the factory to
        // this pass's subcompose scope.
        lazyLayoutMeasureScope = new LazyLayoutMeasureScopeImpl(this.itemContentFactory, (SubcomposeMeasureScope) scope);
        // Constraints arrive boxed; unbox_impl yields the packed long that the policy's measure
        // method takes.
        constraints = ((Constraints) constraintsValue).unbox_impl();
        return this.measurePolicy.measure_0kLqBqw(lazyLayoutMeasureScope, constraints);
    }
}
