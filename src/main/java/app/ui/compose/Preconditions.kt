/*
 * Groups argument checks that throw on bad input with a composable that gives its content a
 * fixed-offset bring-into-view spec.
 */
package app.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

object Preconditions {

    fun checkNotNull(`object`: Any?) {
        // Delegates to the two-argument overload with a default message.
        checkNotNull(`object`, "Argument must not be null")
    }

    fun checkNotNull(`object`: Any?, errorMessage: String) {
        if (`object` == null) {
            throw NullPointerException(errorMessage)
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun provideBringIntoView(content: @Composable () -> Unit) {
        val density = LocalDensity.current
        // 48 dp becomes pixels at the current density, for example 96 px at density 2. remember is
        // keyed on that value, so the spec is rebuilt only when the pixel offset changes.
        val offsetPx = with(density) { 48.dp.toPx() }

        val spec = remember(offsetPx) {
            FixedOffsetBringIntoViewSpec(offsetPx)
        }

        CompositionLocalProvider(
            LocalBringIntoViewSpec provides spec,
            content = content
        )
    }

    /**
     * The message comes before the condition, the reverse of the order Kotlin's require takes.
     */
    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }
}
