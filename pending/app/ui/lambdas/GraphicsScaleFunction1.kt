/*
 * Bundles five unrelated one-argument actions behind one Function1, picking one by kind and
 * casting owner and the argument to the types that branch needs, so a mismatched pair throws
 * ClassCastException. Kind 1 writes the panorama flag that SettingsFunction0 kind 1 reads back.
 */
package app.ui.lambdas

import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.work.impl.model.WorkSpecDao_Impl
import com.melrelio.app.service.MediaSourceService
import com.melrelio.app.ui.player.danmu.DanmuProviderException
import com.melrelio.app.ui.player.danmu.DanmuUiState
import com.melrelio.app.ui.player.danmu.DanmuLoadState

class GraphicsScaleFunction1(val kind: Int, val owner: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> Recomposer.c(owner as Recomposer, p1 as Throwable)
        // Stores the boolean under the same "home_scope_panorama" key that SettingsFunction0
        // checks with contains before reading.
        1 -> {
            (owner as MediaSourceService).preferences.edit().putBoolean("home_scope_panorama", p1 as Boolean).apply()
            Unit
        }
        2 -> {
            val value = (owner as WorkSpecDao_Impl)
            WorkSpecDao_Impl.a(value, p1 as HashMap<*, *>)
        }
        3 -> {
            val from = p1 as DanmuUiState
            // Positional copy: the arguments must keep the order of DanmuUiState's parameters, or
            // values land in the wrong fields; the exception's message is carried into the failed
            // state.
            from.copy(false, DanmuLoadState.FAILED, emptyList(), null, emptyList(), null, (owner as DanmuProviderException).message)
        }
        else -> {
            // Any kind outside 0 to 3, negatives included, lands here; both axes read the same
            // state value, so scaling stays uniform.
            val value1 = p1 as GraphicsLayerScope
            val animatedValue = owner as State<*>
            value1.scaleX = (animatedValue.value as Number).toFloat()
            value1.scaleY = (animatedValue.value as Number).toFloat()
            Unit
        }
    }
}
