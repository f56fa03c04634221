/*
 * Starts the library screen from the settings fragment. requireContext throws if the fragment is
 * detached.
 */
package app.ui.shared

import app.emby.IntentFactory
import com.melrelio.app.ui.home.settings.SettingsFragment

class OpenLibraryAction(private val fragment: SettingsFragment) :
    Function0<Unit> {

    override fun invoke() {
        val fragment = fragment
        val context = fragment.requireContext()
        val intent = IntentFactory.libraryIntent(context)
        fragment.startActivity(intent)
    }
}
