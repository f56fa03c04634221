/*
 * Three no-argument callbacks chosen by kind. Kind 0 closes the activity's source dialog. Kind 1
 * reports whether the list item keyed "lead" is on screen. Any other kind writes the localized
 * load-failure text into a MutableState.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.res.FeedbackUtils
import com.melrelio.app.ui.detail.MediaDetailActivity

class DetailCallback(
    val kind: Int,
    val behavior: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val activity = behavior as MediaDetailActivity
                activity.showDialog.value = false
                return Unit
            }
            1 -> {
                // True when the item keyed "lead" is currently visible
                val layoutInfo = (behavior as LazyListState).layoutInfo
                val visibleItems = layoutInfo.visibleItemsInfo
                // An empty visible list gives false; otherwise the result is true only if some
                // visible item's key equals "lead".
                if (!visibleItems.isEmpty()) {
                    val iterator = visibleItems.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next.key == "lead") {
                            return true
                        }
                    }
                    return false
                }
                return false
            }
            else -> {
                // For this kind, behavior must be a MutableState<String?>, and its previous value
                // is overwritten.
                val localizedString = FeedbackUtils.getLocalizedString(R.string.detail_load_failed)
                (behavior as MutableState<String?>).value = localizedString
                return Unit
            }
        }
    }
}
