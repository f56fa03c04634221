package app.catalog2

import com.melrelio.app.ui.detail.MediaDetailActivity
import downloads.DownloadRecord

/** Marks completed downloads in the episode list and passes the records to the download picker. */
class RecordsUpdateHandler(val activity: MediaDetailActivity) :
    Function1<List<DownloadRecord>?, Unit> {
    override fun invoke(records: List<DownloadRecord>?) {
        // A null list counts as empty, clearing all completed marks and the picker's records.
        val safeRecords = records.orEmpty()
        val adapter = activity.episodeAdapter
        val completed = HashSet<String>(safeRecords.size)
        safeRecords.forEach { item ->
            if (item.status == "completed") {
                completed += item.id
                // Plex records without a guid are also matched by their legacy id
                if (item.source == "plex" && item.guid.isNullOrBlank() && !item.id.startsWith("plex_")) {
                    // A record with id "123" also adds "plex_legacy_123".
                    completed += "plex_legacy_${item.id}"
                }
            }
        }
        // Rebinding happens only when the completed set actually changed.
        if (adapter.completedIds != completed) {
            adapter.completedIds = completed
            adapter.notifyDataSetChanged()
        }
        val picker = activity.downloadPicker
        picker.records = safeRecords
        picker.refresh()
    }
}
