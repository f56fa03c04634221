/*
 * Dialog button handler that, for whichever button is pressed, launches a coroutine in the
 * fragment's lifecycle scope that clears the given folder source from the fragment's view model.
 */
package app.ui.shared

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.model.PlayerSource
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import kotlinx.coroutines.launch

internal class MediaLibraryRemoveListener(
    private val fragment: MediaLibraryFragment,
    private val folder: PlayerSource
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.lifecycleScope.launch {
            // Because the launch is bound to the fragment's lifecycle scope, it is cancelled if
            // that lifecycle is destroyed before the coroutine runs.
            MediaLibraryRescanCoroutine(fragment, folder)
        }
    }
}
