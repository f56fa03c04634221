package app.ui.callbacks2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Function1 whose behaviour is selected by [tag]; [payload] is the captured receiver. */
class FragmentLambda(
    val tag: Int,
    val payload: Any?
) : Function1<Any?, Any?> {

    /**
     * Each tag expects its own argument and payload types; any mismatch throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            0 -> {
                val p1Int = p1 as Int
                PluginGeneratedSerialDescriptor.a(payload as PluginGeneratedSerialDescriptor, p1Int)
            }
            1 -> { // loading state: shows the progress view and ends pull-to-refresh once loading stops
                val loading = p1 as Boolean
                val fragment = payload as FavoritesFragment
                // Throws if the fragment's binding has already been cleared.
                val binding = fragment.binding!!
                // 0 is View.VISIBLE and 8 is View.GONE.
                binding.progress.setVisibility(if (loading) 0 else 8)
                if (!loading) {
                    fragment.binding!!.swipeRefresh.setRefreshing(false)
                }
                Unit
            }
            else -> { // forwards the offset to the callback held in the MutableState
                // Every tag other than 0 and 1 lands here.
                val offset = p1 as Offset
                ((payload as MutableState<*>).value as Function1<Offset, Unit>).invoke(offset)
                Unit
            }
        }
    }
}
