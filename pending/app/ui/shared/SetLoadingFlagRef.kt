/*
 * No-argument callable that sets the settings view model's loadingFlag to true.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.SettingsViewModel

internal class SetLoadingFlagRef(private val receiver: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        receiver.loadingFlag.value = true
    }
}
