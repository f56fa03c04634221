/*
 * Function1 adapter whose kind selects the action. Kind 0 opens the local detail screen for a
 * picked HomeMedia in HomeLibraryPosterWallFragment; any other kind shows an error string as a
 * toast in MediaServerContentFragment.
 */
package app.home

import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ui.compose.MediaDetailIntents
import app.data.model.MediaItem
import app.library.ui.HomeMedia
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

class FragmentActionDispatcher(private val kind: Int, private val fragment: Fragment) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val selected = p1 as MediaItem
                // Items that are not HomeMedia are ignored.
                val item = selected as? HomeMedia ?: return Unit
                val fragment = fragment as HomeLibraryPosterWallFragment
                fragment.startActivity(MediaDetailIntents.newLocalIntent(fragment.requireContext(), item))
            }
            else -> {
                val text = p1 as String? ?: return Unit
                val fragment = fragment as MediaServerContentFragment
                Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
                // Reset to null after the toast; a null message returns early, with no toast and
                // no reset.
                fragment.viewModel.errorMessage.value = null
            }
        }
        return Unit
    }
}
