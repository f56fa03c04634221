/*
 * No-argument callable that sets the settings view model's pendingFlag to true.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.SettingsViewModel

internal class SetPendingFlagRef(private val receiver: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        receiver.pendingFlag.value = true
    }
}
