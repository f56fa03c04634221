/*
 * Acts as a one-argument function whose behaviour is fixed by the branch number given at
 * construction. It casts payload and argument to the types that branch needs, so a mismatched pair
 * fails with a cast exception. Suppressing visibility errors lets it call library members that are
 * not normally accessible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import android.view.View
import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.ui.unit.IntSize
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// Several unrelated callbacks share this class; `branch` selects which one runs.
class DispatchFunction(val branch: Int, val payload: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (branch) {
        0 -> PluginGeneratedSerialDescriptor.a(payload as PluginGeneratedSerialDescriptor, value as Int)
        1 -> {
            val visible = value as Boolean
            val fragment = payload as FavoritesFragment
            fragment.binding!!.loadingView.visibility =
                if (visible) View.VISIBLE else View.GONE
            // Hiding the loading view also ends any pull-to-refresh spinner, while showing it
            // leaves the spinner as it is.
            if (!visible) fragment.binding!!.refreshLayout.isRefreshing = false
            Unit
        }
        // The height is clamped to at least 1, so a zero height stores 1f.
        2 -> (payload as SnapshotMutableFloatStateImpl).setFloatValue(((value as IntSize).height).toFloat().coerceAtLeast(1f))
        else -> (payload as LazyGridSpanLayoutProvider).getLineIndexOfItem(value as Int)
    }
}
