package app.catalog2

import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.settings.SettingsFragment
import app.data.repository.ZaldaDex

/** Function wrapper that opens the report dialog for a review or refreshes the settings screen, chosen by [kind]. */
class ReviewOrSettingsHandler(val kind: Int, val target: Any) : Function1<Any?, Unit> {
    override fun invoke(item: Any?) {
        when (kind) {
            0 -> {
                val activity = target as MediaDetailActivity
                // Kind 0 needs a ZaldaDex item; other kinds ignore the item.
                activity.runReviewAction(SetStateAction(activity, item as ZaldaDex)::invoke)
            }
            else -> (target as SettingsFragment).refreshSettings()
        }
    }
}
