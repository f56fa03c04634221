/*
 * Receives each combined update of sources and availability statuses for the source picker. It
 * keeps only the supported storage kinds, pushes them into the picker adapter and shows the
 * empty-state text when none remain.
 */
package app.library.ui

import android.view.View
import app.storage.AvailabilityState
import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity
import kotlinx.coroutines.flow.FlowCollector
import app.model.PlayerSource

class SourcePickerCollector(
    private val activity: LibrarySourcePickerActivity,
) : FlowCollector<Pair<List<PlayerSource>, Map<String, AvailabilityState>>> {
    override suspend fun emit(value: Pair<List<PlayerSource>, Map<String, AvailabilityState>>) {
        val (sources, statuses) = value
        val filtered =
                sources.filter { source ->
                    source.kind == "aliyun" ||
                            source.kind == "baidu" ||
                            source.kind == "115" ||
                            source.kind == "evvanor" ||
                            source.kind == "external_storage" ||
                            source.kind == "smb" ||
                            source.kind == "webdav"
                }

        // Statuses are set before the list is submitted, and notifyDataSetChanged forces a rebind,
        // so rows whose source did not change still show the new availability.
        activity.adapter.statuses = statuses
        activity.adapter.submitList(filtered)
        activity.adapter.notifyDataSetChanged()

        activity.binding.textView.visibility =
                if (filtered.isEmpty()) View.VISIBLE else View.GONE
    }
}
