/*
 * No-argument callable that sets the settings view model's syncingFlag to true.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.SettingsViewModel

internal class SetSyncingFlagRef(private val receiver: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        receiver.syncingFlag.value = true
    }
}
