/*
 * No-argument callback that makes Compose redraw the held AndroidRippleNode by invalidating its
 * draw, returning Unit so it fits a Kotlin function type.
 */
package app.ripple;

import androidx.compose.material.ripple.AndroidRippleNode;
import androidx.compose.ui.node.DrawModifierNodeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvalidateDrawAction implements Function0 {

    public final AndroidRippleNode node;

    public InvalidateDrawAction(AndroidRippleNode node) {
        this.node = node;
    }

    @Override
    public final Object invoke() {
        DrawModifierNodeKt.invalidateDraw(this.node);
        return Unit.INSTANCE;
    }
}
