/*
 * View click listener that calls the fragment's ItemClickListener for the captured item inside the
 * fragment's lifecycle coroutine scope.
 */
package app.settings.actions

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.data.entity.MediaItem
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import kotlinx.coroutines.launch

internal class MediaLibraryViewClickListener(
    private val fragment: MediaLibraryFragment,
    private val item: MediaItem
): View.OnClickListener {
    override fun onClick(v: View) {
        fragment.lifecycleScope.launch { fragment.ItemClickListener(item) }
    }
}
