/*
 * Each emitted id set replaces the adapter's selection, and every row is redrawn because any row's
 * selected state may have changed.
 */
package app.library.ui

import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.flow.FlowCollector

class SectionIdsCollector(val activity: MelreLioLibraryActivity) : FlowCollector<Set<String>> {
    override suspend fun emit(ids: Set<String>) {
        activity.sectionAdapter.selectedIds = ids
        activity.sectionAdapter.notifyDataSetChanged()
    }
}
