package app.panorama

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

// kind 0 is a graphicsLayer block scaling by a State value; any other kind is a
// DisposableEffect body that starts the toolbar provider.
internal class ComposeCallbackLambda(
    private val kind: Int,
    private val captured: Any,
) : (Any) -> Any {
    /**
     * The casts are unchecked, so a kind paired with the wrong captured type throws
     * ClassCastException.
     */
    override fun invoke(scope: Any): Any = when (kind) {
        0 -> {
            val layerScope = scope as GraphicsLayerScope
            val state = captured as State<Number>
            // The same value goes to both axes, so scaling stays uniform.
            layerScope.scaleX = state.value.toFloat()
            layerScope.scaleY = state.value.toFloat()
            Unit
        }
        else -> {
            val disposableScope = scope as DisposableEffectScope
            val toolbarProvider = captured as AndroidTextContextMenuToolbarProvider
            toolbarProvider.start()
            // This object becomes the effect's result.
            ToolbarProviderDisposable(toolbarProvider)
        }
    }
}
