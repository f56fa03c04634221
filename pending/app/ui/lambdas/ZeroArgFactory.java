/*
 * Zero-argument supplier whose result depends on an integer tag. Tag 0 delegates to a
 * MagnifierNode static helper. Tag 1 returns the captured Rect unchanged. Any other tag builds a
 * scroller position for the captured Orientation.
 */
package app.ui.lambdas;

import androidx.compose.foundation.MagnifierNode;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.ui.geometry.Rect;

import kotlin.jvm.functions.Function0;

public final class ZeroArgFactory implements Function0 {
    public final int kind;
    public final Object target;

    public ZeroArgFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return MagnifierNode.a((MagnifierNode) this.target);
            }
            case 1: {
                return (Rect) this.target;
            }
            default: {
                Orientation orientation = (Orientation) this.target;
                // The offset starts at 0, so each call yields a new, unscrolled position rather
                // than a shared one.
                return new TextFieldScrollerPosition(orientation, 0.0f);
            }
        }
    }
}
