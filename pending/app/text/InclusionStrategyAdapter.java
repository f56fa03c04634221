/*
 * Adapts a SegmentInclusionPredicate to Android's Layout.TextInclusionStrategy, so the predicate
 * answers the platform's isSegmentInside calls.
 */
package app.text;

import android.text.Layout;

import app.compose.converters.SegmentInclusionPredicate;

public final class InclusionStrategyAdapter implements Layout.TextInclusionStrategy {
    public final SegmentInclusionPredicate strategy;

    public InclusionStrategyAdapter(SegmentInclusionPredicate strategy) {
        this.strategy = strategy;
    }

    @Override
    public final boolean isSegmentInside(android.graphics.RectF first, android.graphics.RectF second) {
        // The predicate's result is unboxed, so it must return a Boolean.
        return (Boolean) strategy.invoke(first, second);
    }
}
