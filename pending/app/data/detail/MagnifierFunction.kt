/*
 * Turns a source-center provider into a magnifier Modifier. The Function0 passed in is wrapped in
 * DialogFunction case 0, which returns the provider's Offset. Size changes are routed to a
 * FolderAccessLambda built from the captured density and sizeState.
 */
package app.data.detail

import android.os.Build
import androidx.compose.foundation.PlatformMagnifierFactoryApi28Impl
import androidx.compose.foundation.PlatformMagnifierFactoryApi29Impl
import androidx.compose.foundation.isPlatformMagnifierSupported
import androidx.compose.foundation.magnifier
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize

/** Builds the magnifier modifier for a given source-center function. */
class MagnifierFunction(
    val density: Density,
    val sizeState: MutableState<*>
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        val function0 = p0 as Function0<*>
        val companion = Modifier.Companion
        val sourceCenter = DialogFunction(0, function0)
        val folderAccessLambda = FolderAccessLambda(0, density, sizeState)
        // Unsupported devices throw here, after the two lambdas are created but before any
        // modifier is returned.
        if (!isPlatformMagnifierSupported()) {
            throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
        }
        // API 28 gets its own platform factory, and every other supported level uses the API 29
        // factory.
        return companion.magnifier(
            sourceCenter = sourceCenter as Density.() -> Offset,
            onSizeChanged = folderAccessLambda as (DpSize) -> Unit,
            platformMagnifierFactory = if (Build.VERSION.SDK_INT == 28) PlatformMagnifierFactoryApi28Impl
            else PlatformMagnifierFactoryApi29Impl
        )
    }
}
