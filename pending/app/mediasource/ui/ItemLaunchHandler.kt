/*
 * Starts ServerLoadCoroutine for the clicked card's source in lifecycleScope, so the load is
 * cancelled when the activity is destroyed.
 */
package app.mediasource.ui

import app.ui.compose.MediaServerCardState
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlinx.coroutines.launch

/** Loads the item's source in the activity's lifecycle scope. */
internal class ItemLaunchHandler(private val activity: MediaSourceManageActivity) : Function1<Any, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) {
        // A value of any other type throws ClassCastException.
        val item = p1 as MediaServerCardState
        val act = activity
        act.lifecycleScope.launch(block = ServerLoadCoroutine(act, item.source))
    }
}
