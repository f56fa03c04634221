/*
 * Function object for a poster-wall item action: it offers a remove dialog for library entries and
 * does nothing for any other HomeMedia.
 */
package app.library.ui

import app.library.ui.HomeMedia
import app.media3.MediaDialogs
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment

class HomeLibraryPosterWallFragmentPosterWallFunctionReference(
    private val fragment: HomeLibraryPosterWallFragment
) : (HomeMedia) -> Unit {
    override fun invoke(media: HomeMedia) {
        // 只有媒体库条目才提供移除对话框
        val libraryMedia = media as? LibraryHomeMedia
        if (libraryMedia != null) {
            // The dialog gets its context from requireContext, which throws if the fragment is
            // detached, and it is handed a callback built from the fragment and the narrowed
            // entry.
            MediaDialogs.showRemoveDialog(
                fragment.requireContext(),
                media,
                HomeLibraryPosterWallFragmentFragmentScanJobCallback(fragment, libraryMedia)
            )
        }
    }
}
