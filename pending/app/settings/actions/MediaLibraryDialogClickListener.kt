/*
 * Dialog listener that ignores which button was pressed and always removes the captured media
 * source, through the media source service of the fragment's view model.
 */
package app.settings.actions

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.model.PlayerSource
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import kotlinx.coroutines.launch

internal class MediaLibraryDialogClickListener(
    private val fragment: MediaLibraryFragment,
    private val item: PlayerSource
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The launch is bound to the fragment's lifecycle, so the call is cancelled if the
        // fragment is destroyed first.
        fragment.lifecycleScope.launch { fragment.viewModel.mediaSourceService.removeSource(item) }
    }
}
