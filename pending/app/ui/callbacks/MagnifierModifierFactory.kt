/*
 * Builds a Compose magnifier modifier from a caller-supplied source-center provider. It routes
 * size changes through the captured density and state, and picks the platform magnifier
 * implementation by API level.
 */
package app.ui.callbacks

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

class MagnifierModifierFactory : Function1<Any?, Any?> {
    val density: Density
    val state: MutableState<Any?>

    constructor(density: Density, state: MutableState<Any?>) {
        this.density = density
        this.state = state
    }

    override fun invoke(p1: Any?): Any? {
        val modifier = p1 as Function0<Any>
        // The adapter ignores the Density receiver and returns whatever the captured Function0
        // yields, so p1 must be a Function0 that returns an Offset.
        val sourceCenter = MultiFunction1(0, modifier) as Density.() -> Offset
        val onSize = RenameAction(0, this.density, this.state)
        val sizeCallback = onSize as (DpSize) -> Unit
        // Both adapters are built before this check, yet below API 28 the call throws instead of
        // returning a modifier.
        if (!isPlatformMagnifierSupported()) {
            throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
        }
        // API 28 gets its own factory, and every later level uses the API 29 one.
        val factory = if (Build.VERSION.SDK_INT == 28) PlatformMagnifierFactoryApi28Impl else PlatformMagnifierFactoryApi29Impl
        return Modifier.magnifier(sourceCenter, onSizeChanged = sizeCallback, platformMagnifierFactory = factory)
    }
}
