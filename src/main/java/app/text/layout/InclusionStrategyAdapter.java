/*
 * Adapts a RectInclusionLambda to Android's TextInclusionStrategy. It passes both rectangles to
 * the lambda and unboxes its Boolean answer as the inclusion result.
 */
package app.text.layout;

import android.graphics.RectF;
import android.text.Layout;

import app.text.savers.RectInclusionLambda;

public final class InclusionStrategyAdapter implements Layout.TextInclusionStrategy {
    public final RectInclusionLambda predicate;

    public InclusionStrategyAdapter(RectInclusionLambda rectInclusionLambda) {
        this.predicate = rectInclusionLambda;
    }

    @Override
    public final boolean isSegmentInside(RectF rectF, RectF rectF2) {
        return (Boolean) this.predicate.invoke(rectF, rectF2);
    }
}
