/*
 * No-argument callable that sets the settings view model's scanningFlag to true.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.SettingsViewModel

internal class SetScanningFlagRef(private val receiver: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        receiver.scanningFlag.value = true
    }
}
