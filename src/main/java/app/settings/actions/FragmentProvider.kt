/*
 * Always returns the captured fragment; ViewModelStoreOwnerProvider calls it to obtain an owner.
 */
package app.settings.actions

import com.melrelio.app.ui.home.settings.SettingsFragment

class FragmentProvider(
        val fragment: SettingsFragment,
) : () -> SettingsFragment {
    override fun invoke(): SettingsFragment = fragment
}
