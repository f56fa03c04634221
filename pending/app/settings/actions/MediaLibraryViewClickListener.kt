/*
 * View click listener that calls the fragment's ItemClickListener for the captured item inside the
 * fragment's lifecycle coroutine scope.
 */
package app.settings.actions

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.model.PlayerSource
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import kotlinx.coroutines.launch

internal class MediaLibraryViewClickListener(
    private val fragment: MediaLibraryFragment,
    private val item: PlayerSource
): View.OnClickListener {
    override fun onClick(v: View) {
        fragment.lifecycleScope.launch { fragment.ItemClickListener(item) }
    }
}
