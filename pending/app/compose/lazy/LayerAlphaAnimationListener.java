/*
 * Mirrors an animated alpha onto a graphics layer: each call copies the Animatable's current value
 * into the layer's alpha, then fires the item animation's layer-property-changed callback so
 * listeners see the new value.
 */
package app.compose.lazy;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation;
import androidx.compose.ui.graphics.layer.GraphicsLayer;

import app.ui.shared.LazyLayoutAnimatorAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayerAlphaAnimationListener implements Function1 {
    public final GraphicsLayer layer;
    public final LazyLayoutItemAnimation itemAnimation;

    public LayerAlphaAnimationListener(GraphicsLayer layer, LazyLayoutItemAnimation itemAnimation) {
        this.layer = layer;
        this.itemAnimation = itemAnimation;
    }

    @Override
    public final Object invoke(Object value) {
        float alpha;
        GraphicsLayer layer;
        LazyLayoutItemAnimation animation;
        // The argument must be an Animatable whose value is a Number, or a cast throws
        // ClassCastException; the number is narrowed to float.
        alpha = ((Number) ((Animatable) value).getValue()).floatValue();
        layer = this.layer;
        layer.setAlpha(alpha);
        animation = this.itemAnimation;
        ((LazyLayoutAnimatorAction) LazyLayoutItemAnimation.access$getOnLayerPropertyChanged$p(animation)).invoke();
        return Unit.INSTANCE;
    }
}
