/*
 * Returns the settings fragment it was constructed with on every call.
 */
package app.debug

import com.melrelio.app.ui.home.settings.SettingsFragment

class FragmentProvider2(
    private val fragment: SettingsFragment,
) : kotlin.jvm.functions.Function0<SettingsFragment> {
    override fun invoke(): SettingsFragment {
        return fragment
    }
}
