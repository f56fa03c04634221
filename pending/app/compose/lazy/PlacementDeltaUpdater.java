/*
 * Turns an animated position into a placement delta for a lazy item: each call subtracts a fixed
 * offset from the animation's current IntOffset, stores the difference on the item animation and
 * fires its layer-property-changed callback.
 */
package app.compose.lazy;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation;
import androidx.compose.ui.unit.IntOffset;

import app.ui.shared.LazyLayoutAnimatorAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlacementDeltaUpdater implements Function1 {
    public final LazyLayoutItemAnimation itemAnimation;
    public final long offset;

    public PlacementDeltaUpdater(LazyLayoutItemAnimation itemAnimation, long offset) {
        this.itemAnimation = itemAnimation;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object value) {
        long d;
        LazyLayoutItemAnimation animation;
        // Subtraction works on packed IntOffset longs; for example, an animated value of (30, 50)
        // with offset (10, 20) yields delta (20, 30).
        d = IntOffset.minus_qkQi6aY(((IntOffset) ((Animatable) value).getValue()).getPackedValue(), offset);
        animation = this.itemAnimation;
        LazyLayoutItemAnimation._access$setPlacementDelta__gyyYBs(animation, d);
        ((LazyLayoutAnimatorAction) LazyLayoutItemAnimation.access$getOnLayerPropertyChanged$p(animation)).invoke();
        return Unit.INSTANCE;
    }
}
