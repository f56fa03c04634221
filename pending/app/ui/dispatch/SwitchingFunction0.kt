/*
 * Runs one of three no-argument actions, chosen by source: 0 only casts the receiver, 1 finishes
 * the login activity, and any other value opens the server options screen from the settings
 * fragment.
 */
package app.ui.dispatch

import androidx.room.InvalidationTracker
import app.ui.composables.ServerOptionsBuilder
import com.melrelio.app.ui.account.CatalogLoginActivity
import com.melrelio.app.ui.home.settings.SettingsFragment

/** No-argument callback whose behaviour is selected by [source]. */
class SwitchingFunction0(val source: Int, val receiver: Any) : Function0<Any?> {
    override fun invoke(): Any? = when (source) {
        // Only the cast does work here, and it throws if the receiver has another type.
        0 -> { (receiver as InvalidationTracker).javaClass; Unit }
        1 -> { (receiver as CatalogLoginActivity).finish(); Unit }
        else -> {
            val activity = receiver as SettingsFragment
            // requireContext throws if the fragment is not attached.
            ServerOptionsBuilder.createIntent(activity.requireContext()).let { activity.startActivity(it) }
        }
    }
}
