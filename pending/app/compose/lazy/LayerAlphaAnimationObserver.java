/*
 * Copies an animation's current value into a graphics layer's alpha whenever it is invoked, then
 * calls the item animation's layer-property-changed callback, which is read through an accessor
 * and cast to LazyLayoutAnimatorAction.
 */
package app.compose.lazy;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation;
import androidx.compose.ui.graphics.layer.GraphicsLayer;

import app.ui.shared.LazyLayoutAnimatorAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayerAlphaAnimationObserver implements Function1 {
    public final GraphicsLayer layer;
    public final LazyLayoutItemAnimation itemAnimation;

    public LayerAlphaAnimationObserver(GraphicsLayer layer, LazyLayoutItemAnimation itemAnimation) {
        this.layer = layer;
        this.itemAnimation = itemAnimation;
    }

    @Override
    public final Object invoke(Object value) {
        float alpha;
        GraphicsLayer layer;
        LazyLayoutItemAnimation animation;
        // A non-Animatable argument or a non-numeric value fails the casts with
        // ClassCastException; an integer value such as 1 becomes 1.0f.
        alpha = ((Number) ((Animatable) value).getValue()).floatValue();
        layer = this.layer;
        layer.setAlpha(alpha);
        animation = this.itemAnimation;
        ((LazyLayoutAnimatorAction) LazyLayoutItemAnimation.access$getOnLayerPropertyChanged$p(animation)).invoke();
        return Unit.INSTANCE;
    }
}
