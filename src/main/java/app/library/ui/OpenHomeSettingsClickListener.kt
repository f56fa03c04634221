/*
 * Opens the library screen from the poster wall, building the intent with the fragment's context
 * on each click.
 */
package app.library.ui

import android.view.View
import app.mediadetail.LibraryIntents
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment

class OpenHomeSettingsClickListener(private val fragment: HomeLibraryPosterWallFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(LibraryIntents.libraryIntent(fragment.requireContext()))
    }
}
