package app.ui.binding

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

/** The folder content a [HomeBinding] shows in its folder pane. */
val HomeBinding.content: HomeFolderContent get() = HomeFolderContent(folderPane)

/** The child fragment that shows the selected folder inside [pane]. */
class HomeFolderContent(private val pane: ViewGroup) {
    /** Loads the shown folder's content again; an empty pane is left as it is. */
    fun refresh() {
        val view = pane.getChildAt(0) ?: return
        when (val fragment = FragmentManager.findFragment<Fragment>(view)) {
            is HomeLibraryPosterWallFragment -> fragment.refresh()
            is MediaServerContentFragment -> fragment.viewModel.refresh()
        }
    }
}
