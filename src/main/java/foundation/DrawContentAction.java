/*
 * A draw callback that only draws the node's own content; a non-LayoutNodeDrawScope argument makes
 * the cast throw.
 */
package foundation;

import androidx.compose.ui.node.LayoutNodeDrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawContentAction implements Function1 {

    @Override
    public final Object invoke(Object p1) {
        LayoutNodeDrawScope drawScope = (LayoutNodeDrawScope) p1;
        drawScope.drawContent();
        return Unit.INSTANCE;
    }
}
