/*
 * Returns, on every call, the same SettingsFragment it was built with.
 */
package app.debug

import com.melrelio.app.ui.home.settings.SettingsFragment

class FragmentOwnerLambda(
    private val fragment: SettingsFragment
) : Function0<SettingsFragment> {
    override fun invoke(): SettingsFragment = fragment
}
