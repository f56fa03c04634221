/*
 * Schedules precomposition and premeasure of one list item by index, using child constraints from
 * the state's current layout info, which is read without subscribing the caller to changes.
 */
package androidx.compose.foundation.lazy

import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.runtime.snapshots.Snapshot
import app.home.ValueMapper

interface LazyListPrefetchScope {

    fun schedulePrefetch(
        state: LazyListState, index: Int,
    ): LazyLayoutPrefetchState.PrefetchHandle {
        val snapshot = Snapshot.currentThreadSnapshot()
        // The current read observer and snapshot are kept so restoreNonObservable can reinstate
        // them; the finally block does this even if the read throws.
        val previousIoHandler = snapshot?.readObserver
        val previousSnapshot = Snapshot.makeCurrentNonObservable(snapshot)
        // Read the layout info without registering a state read
        val measureResult = try {
            state.layoutInfoState.value
        } finally {
            Snapshot.restoreNonObservable(snapshot, previousSnapshot, previousIoHandler)
        }
        return state.prefetchState.schedulePrecompositionAndPremeasure(
            index,
            measureResult.childConstraints,
            state.executeRequestsInHighPriorityMode,
            ValueMapper(index, measureResult)
        )
    }
}
