/*
 * A zero-argument function object whose `invoke` casts the stored receiver and calls
 * `loadSettingsData` on it.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity

/** `PlayerSettingsActivity::loadSettingsData` refresh callback bound to the activity. */
class PlayerSettingsRefreshRef(arity: Int, private val receiver: Any?, owner: java.lang.Class<*>?, name: String, signature: String, flags: Int) :
    Function0<Unit> {
    /**
     * If the receiver is null or not a `PlayerSettingsActivity`, the cast throws
     * `ClassCastException`.
     */
    override fun invoke() {
        (receiver as PlayerSettingsActivity).loadSettingsData()
    }
}
