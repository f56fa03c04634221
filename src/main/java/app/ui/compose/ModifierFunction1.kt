/*
 * Kind 0 sets a graphics layer's Z rotation from a float state, read inside the layer block. Any
 * other kind sets a semantics content description to the target string.
 */
package app.ui.compose

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Каталог : app.ui.compose
 * Файл    : ModifierFunction1.kt
 */

class ModifierFunction1(
    private val kind: Int,
    private val target: Any,
) : Function1<Any?, Any> {
    override fun invoke(arg: Any?): Any = when (kind) {
        0 -> Unit.also { (arg as GraphicsLayerScope).rotationZ = (target as State<Float>).value }
        else -> Unit.also { (arg as SemanticsPropertyReceiver).contentDescription = target as String }
    }
}
