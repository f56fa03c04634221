package app.review

import androidx.compose.runtime.MutableState
import com.melrelio.app.data.model.MediaFolder.FolderType
import app.catalog2.LibraryIntentFactory
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.home.rec.HomeFragment

/**
 * kind decides both the action and target's type: 0 expects a MutableState, 1 a
 * HomePanoramaFragment, any other value a HomeFragment; a mismatch throws ClassCastException.
 */
class BuildInfo(val kind: Int, val target: Any?) : Function0<Unit> {
    override fun invoke(): Unit {
        when (kind) {
            0 -> {
                (target as MutableState<Any?>).value = null
            }
            1 -> {
                val fragment = target as HomePanoramaFragment
                val context = fragment.requireContext()
                fragment.startActivity(LibraryIntentFactory.newIntent(context))
            }
            else -> {
                val fragment = target as HomeFragment
                // Select the first file-server folder, if there is one
                val fileServer = fragment.selectableFolders().firstOrNull { it.type == FolderType.FILE_SERVER }
                if (fileServer != null) {
                    fragment.viewModel.selectFolder(fileServer)
                }
                // The pane closes whether or not a file-server folder was found; binding!! throws
                // once the view is gone.
                fragment.binding!!.homeSwipeLayout.close()
            }
        }
    }
}
