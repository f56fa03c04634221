/*
 * Runs one of two no-argument actions chosen by variant. Variant 0 sets a Boolean MutableState to
 * true. Any other variant makes the HomeFragment select its first file-server source, if it has
 * one, and then refresh its content panel.
 */
package app.mediasource.ui

import androidx.compose.runtime.MutableState
import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.ui.home.rec.HomeFragment

class ActionLambda2(@JvmField val variant: Int, @JvmField val target: Any?) : Function0<Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (variant) {
            0 -> {
                (target as MutableState<Boolean>).value = true
            }
            else -> {
                val homeFragment = target as HomeFragment
                val fileServer = homeFragment.sources().firstOrNull { it.type == FolderType.FILE_SERVER }
                if (fileServer != null) {
                    homeFragment.folderActions().selectSource(fileServer)
                }
                // The refresh runs whether or not a file server was found, and the !! throws when
                // the fragment's binding is null.
                val binding = homeFragment.binding!!
                binding.contentPanel.refresh()
            }
        }
    }
}
