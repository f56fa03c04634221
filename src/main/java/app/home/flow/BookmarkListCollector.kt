/*
 * Emits the current folders LiveData value once, or an empty list while it holds none.
 */
package app.home.flow

import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<MediaFolder>>.emitFolderList(fragment: HomeFragment) {
    emit(fragment.viewModel.folders.value ?: emptyList())
}
