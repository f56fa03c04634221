package app.catalog2

import com.melrelio.app.ui.detail.MediaDetailActivity
import app.data.repository.ZaldaDex
import app.mediadetail.StateSetter

/** Function wrapper that asks to hide a review or runs a callback, chosen by [kind]. */
class ReviewOrInvokeHandler(val kind: Int, val target: Any) : Function1<Any?, Unit> {
    override fun invoke(item: Any?) {
        when (kind) {
            0 -> {
                val activity = target as MediaDetailActivity
                // Kind 0 needs a ZaldaDex item. Other kinds ignore the item and call the target
                // as a no-argument function.
                activity.runReviewAction(StateSetter(activity, item as ZaldaDex)::invoke)
            }
            else -> (target as () -> Unit).invoke()
        }
    }
}
