/*
 * Single-argument mapper with two modes chosen by kind. With 0 it resolves a string resource id
 * through the owner Context. Any other kind retries media loading for a library section in the
 * owner fragment's view model. The retry reloads every library that has already loaded plus the
 * requested one, and publishes a fresh content snapshot each time a section is marked as loading.
 */
package app.mediaserver.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.continuewatching.ContentState
import app.continuewatching.ItemListHelper
import app.continuewatching.LoadingTracker
import app.continuewatching.SectionLoadTask
import app.util2.StringUtils
import app.util.format.LibraryItem
import app.data.model.LibrarySection
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.launch

class ResourceOrRetryMapper(
    val kind: Int,
    val owner: Any
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        if (kind == 0) {
            val resId = it as Int
            return (owner as Context).getString(resId)
        }

        val section = it as LibrarySection
        val viewModel = (owner as MediaServerContentFragment).getViewModel()
        HMLog.d("MediaServerContentViewModel", StringUtils.concat("Retry loading media for section: ", section.name()))
        val loader = LoadingTracker()
        val sections = viewModel.sections
        val libraries = sections.filterIsInstance<LibraryItem>()
        // For example, with A loaded and B and C not loaded, retrying B restarts A and B while C
        // stays untouched.
        val selected = libraries.filter { item ->
            item.isLoaded() || item.library.id() == section.id()
        }
        for (item in selected) {
            val id = item.library.id()
            // The current position is found by library id, and an id no longer in sections is
            // skipped.
            val index = sections.indexOfFirst { it is LibraryItem && it.library.id() == id }
            if (index < 0) continue
            val token = viewModel.requestTokens.issue(id)
            sections[index] = item.copy(isLoading = true)
            viewModel.contentState.setValue(ContentState(ItemListHelper.snapshot(sections)))
            viewModel.viewModelScope.launch { SectionLoadTask(item, viewModel, token, loader).invoke() }
        }
        return Unit
    }
}
