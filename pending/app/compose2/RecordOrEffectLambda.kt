/*
 * Chooses its work from kind: it either runs a draw block under a given Density or wraps two
 * MutableState values in a DisposableEffectResult.
 */
package app.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import app.mediaserver.ui.DisposableEffectResult

// kind 0: draws with a temporarily swapped density; otherwise builds the DisposableEffect result.
class RecordOrEffectLambda(
    private val kind: Int,
	private val first: Any?,
	private val second: Any?,
) : Function1<Any?, Any> {

	override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
		@Suppress("UNCHECKED_CAST")
		val block = second as (DrawScope) -> Unit
		val drawScope = p1 as DrawScope
		// The current density is saved first so that the finally block can restore it even if the
		// block throws.
		val prevDensity = drawScope.drawContext.density
		drawScope.drawContext.density = first as Density
		try {
			block(drawScope)
		} finally {
			drawScope.drawContext.density = prevDensity
		}
		Unit
	}
            else -> {
		// This only asserts that the argument is non-null; its value is not otherwise used.
		p1!!
		DisposableEffectResult(
                first as MutableState<*>,
                second as MutableState<*>
            )
	}
        }
    }
}
