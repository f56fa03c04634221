/*
 * Confirm-button handler for removing a source: any click launches MediaLibraryRefreshLambda in
 * the fragment's lifecycle scope, so the removal is cancelled if that lifecycle is destroyed
 * first.
 */
package app.debug

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.model.PlayerSource
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import kotlinx.coroutines.launch

class RemoveSourceConfirmListener(
    private val fragment: MediaLibraryFragment,
    private val item: PlayerSource,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.lifecycleScope.launch(block = MediaLibraryRefreshLambda(fragment, item))
    }
}
