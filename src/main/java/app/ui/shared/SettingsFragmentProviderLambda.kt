/*
 * Returns the same SettingsFragment on every call, for places that need a provider function.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.SettingsFragment

internal class SettingsFragmentProviderLambda(
    private val fragment: SettingsFragment,
) : () -> SettingsFragment {
    override fun invoke(): SettingsFragment = fragment
}
