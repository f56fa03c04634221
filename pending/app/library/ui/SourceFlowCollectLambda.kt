package app.library.ui

import app.storage.ExternalStorageManager
import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity
import kotlinx.coroutines.flow.combine

/** Collects the media sources together with their storage status into the source picker. */
internal class SourceFlowCollectLambda(private val activity: LibrarySourcePickerActivity) {
    suspend fun run() {
        // Emits again when either sources or status changes, once both have emitted. Collection
        // runs until cancelled.
        combine(
            activity.mediaSourceService.sources,
            ExternalStorageManager.getInstance(activity).statusFlow,
        ) { sources, status -> CombineSourcesLambda(sources, status).combine() }.collect(SourceListCollector(activity))
    }
}
