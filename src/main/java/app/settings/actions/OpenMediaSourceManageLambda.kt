/*
 * Opens the media source management screen from the settings fragment, using the intent built by
 * MediaSourceManageActivity.
 */
package app.settings.actions

import android.content.Intent
import com.melrelio.app.ui.home.settings.SettingsFragment
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

class OpenMediaSourceManageLambda(val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        // requireContext throws IllegalStateException if the fragment is not attached.
        val intent = Intent(fragment.requireContext(), MediaSourceManageActivity::class.java)
        fragment.startActivity(intent)
    }
}
