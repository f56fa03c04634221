/*
 * Zero-argument callback that sets the settings view model's fetchingFlag to true each time it is
 * invoked.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.SettingsViewModel

internal class FetchingFlagSetter(private val receiver: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        receiver.fetchingFlag.value = true
    }
}
