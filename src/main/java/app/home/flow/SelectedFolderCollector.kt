/*
 * Emits the selected folder's current value once; null passes through when none is set.
 */
package app.home.flow

import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<MediaFolder?>.emitSelectedFolder(fragment: HomeFragment) {
    emit(fragment.viewModel.selectedFolder.value)
}
