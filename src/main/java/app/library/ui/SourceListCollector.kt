/*
 * Receives each combined pair of source list and status map, keeps only sources whose type is one
 * of seven listed strings, and pushes the map and the filtered list into the picker adapter. The
 * empty text is visible exactly when no source passes the filter.
 */
package app.library.ui

import android.view.View
import app.model.PlayerSource
import app.storage.AvailabilityState
import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity
import kotlinx.coroutines.flow.FlowCollector

/** FlowCollector for source list and availability status updates. */
internal class SourceListCollector(private val activity: LibrarySourcePickerActivity) : FlowCollector<Pair<List<PlayerSource>, Map<String, AvailabilityState>>> {
    override suspend fun emit(value: Pair<List<PlayerSource>, Map<String, AvailabilityState>>) {
        val lookup = value.second
        val filtered = ArrayList<PlayerSource>()
        for (source in value.first) {
            if (source.type == "aliyun" || source.type == "baidu" || source.type == "115" || source.type == "evvanor" || source.type == "external_storage" || source.type == "smb" || source.type == "webdav") {
                filtered.add(source)
            }
        }
        // notifyDataSetChanged rebinds every row, so a change in status alone is redrawn even when
        // submitList receives the same sources.
        activity.adapter.statusById = lookup
        activity.adapter.submitList(filtered)
        activity.adapter.notifyDataSetChanged()
        activity.binding.emptyText.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
    }
}
