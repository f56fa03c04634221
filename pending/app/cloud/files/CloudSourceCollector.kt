/*
 * Reacts to each emitted source list by keeping only cloud-backed sources sorted by order and
 * picking a selected source. It then persists that choice and switches the fragment between its
 * content and empty views.
 */
package app.cloud.files

import android.view.View
import app.model.PlayerSource
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import kotlinx.coroutines.flow.FlowCollector

class CloudSourceCollector(private val fragment: CloudStorageFragment) : FlowCollector<Any?> {
    override suspend fun emit(sources: Any?) {
        // An emission that is not a list makes this cast throw.
        val allItems = (sources as List<PlayerSource>)
        // Only cloud-backed source types are listed here
        val cloudFiles = allItems
            .filter { it.type == "aliyun" || it.type == "baidu" || it.type == "webdav" || it.type == "smb" || it.type == "115" || it.type == "evvanor" }
            .sortedWith(compareBy<PlayerSource> { it.order })

        fragment.cloudFiles = cloudFiles

        val prefs = fragment.requireContext().getSharedPreferences("cloud_storage", 0)
        // The in-memory selection takes priority over the stored id; if neither matches a listed
        // source, the first source is used.
        val persistedSourceId: String? = fragment.selectedSource?.id ?: prefs.getString("selected_source_id", null)
        val selectedSource: PlayerSource? = cloudFiles.firstOrNull { it.id == persistedSourceId } ?: cloudFiles.firstOrNull()

        fragment.selectedSource = selectedSource
        // With no cloud sources the stored id is cleared and the popup is dismissed, so a later
        // emission starts from the first source.
        if (selectedSource == null) {
            prefs.edit().remove("selected_source_id").apply()
            fragment.popupWindow?.dismiss()
            val b = fragment.binding!!
            b.sourceContent.visibility = View.GONE
            b.emptyView.visibility = View.VISIBLE
        } else {
            val sid = selectedSource.id
            // Preferences are written only when the selection actually changed.
            if (sid != persistedSourceId) {
                prefs.edit().putString("selected_source_id", sid).apply()
            }
            val b = fragment.binding!!
            b.sourceContent.visibility = View.VISIBLE
            b.emptyView.visibility = View.GONE
            fragment.bindSourceHeader(selectedSource)
            // The header is rebound on every emission, but showSourceState runs only when the
            // source differs by equals from pendingSource, so repeated emissions of the same
            // source do not reload it.
            if (fragment.pendingSource != selectedSource) {
                fragment.pendingSource = selectedSource
                fragment.showSourceState(selectedSource)
            }
        }
    }
}
