/*
 * A shared no-argument action whose meaning depends on kind: 0 or anything else. Each branch casts
 * the fragment to a specific type and throws ClassCastException on a mismatch.
 */
package app.library.ui

import app.library.scan.LibraryScanRepository
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

class FragmentActionCallback(
    private val kind: Int,
    private val fragment: androidx.fragment.app.Fragment,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // Returns the scan repository built from the fragment's context. requireContext throws
            // if the fragment is not attached.
            0 -> LibraryScanRepository.getInstance((fragment as HomeLibraryPosterWallFragment).requireContext())
            else -> {
                (fragment as MediaServerContentFragment).viewModel.refresh()
                // The refresh branch has no value to return, so it yields Unit.
                Unit
            }
        }
    }
}
