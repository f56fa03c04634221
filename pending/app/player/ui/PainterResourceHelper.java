/*
 * Applies a modifier to the node being emitted and then loads a painter. Updater.set_impl writes
 * the modifier through ComposeUiNode's SetModifier on the first composer, and painterResource
 * reads resId on the second composer argument.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;

public abstract class PainterResourceHelper {
    public static Painter painterResourceInGroup(Composer composer, Modifier modifier, int resId, Composer composerImpl) {
        Updater.set_impl(composer, modifier, ComposeUiNode.Companion.getSetModifier());
        return PainterResources_androidKt.painterResource(resId, composerImpl);
    }

}
