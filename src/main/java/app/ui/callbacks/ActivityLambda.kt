/*
 * Handles results handed back to an activity, with type choosing both the branch and the concrete
 * activity class that the stored AppCompatActivity is cast to. A mismatch between type and
 * activity class throws ClassCastException. Neither branch returns a value; the second only starts
 * background work and does not wait for it.
 */
package app.ui.callbacks

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import app.settings.actions.saveServerOrder
import app.ui.compose.MediaServerCardState
import app.mediasource.ui.MediaServerManageItem
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlinx.coroutines.launch

/**
 * Activity callback: [type] 0 applies the chosen WebDAV scheme, any other value saves
 * a new media source order.
 */
@Suppress("UNCHECKED_CAST")
class ActivityLambda(
    @JvmField val activity: AppCompatActivity,
    @JvmField val type: Int
) : Function1<Any?, Any> {
    
    override fun invoke(input: Any?): Any {
        val type = this.type
        when (type) {
            0 -> {
                val scheme = input as String
                val activity = this.activity as WebdavLoginActivity
                // Only the exact string "https" selects the HTTPS option, so any other value,
                // including an upper-case one, falls back to HTTP.
                val btn = if (scheme == "https") activity.binding.httpsRadio else activity.binding.httpRadio
                // The click runs the button's own listener before the activity refreshes its
                // scheme selection.
                btn.performClick()
                activity.updateSchemeSelection()
            }
            else -> {
                val order = input as List<MediaServerCardState>
                val activity = this.activity as MediaSourceManageActivity
                val viewModel = activity.viewModel
                val items = ArrayList<MediaServerManageItem>(order.size)
                // The items are unwrapped in the incoming order, which becomes the saved order.
                order.forEach { items.add(it.item) }
                // distinct keeps the first position of a repeated source id, so an order of
                // sources A, B, A is saved as A, B.
                val sourceIds = items.map { it.source.id }.distinct()
                // Saving runs on the view model's scope, so it continues after invoke has returned
                // and is cancelled with the view model.
                viewModel.viewModelScope.launch { viewModel.saveSourceOrder(sourceIds) }
            }
        }
        return Unit
    }
}
