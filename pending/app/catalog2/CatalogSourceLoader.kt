/*
 * Resolves Catalog playback options for the view model's current media and episode, then switches
 * the bottom sheet between its list and empty views. The adapter comes from a shared Ref that the
 * caller must fill; load only reads it. Any failure other than cancellation is logged and treated
 * as an empty result, which shows the empty view.
 */
package app.catalog2

import app.mediadetail.CatalogMediaDetailViewModel
import android.view.View
import app.ui.binding.DetailBindings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelio.app.utils.HMLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.supervisorScope

class CatalogSourceLoader(
    private val dialog: BottomSheetDialog,
    private val bindings: DetailBindings,
    private val adapterRef: Ref.ObjectRef<SourceAdapter?>,
    private val viewModel: CatalogMediaDetailViewModel,
) {
    /**
     * Resolves all Catalog source streams, then refreshes or hides the source list UI.
     */
    suspend fun load() {
        val sources: List<CatalogPlaybackOption> =
            runCatching {
                // With no media, or a series with no episode selected, resolution is skipped and
                // the result is empty.
                val media = viewModel.media.value ?: return@runCatching emptyList<CatalogPlaybackOption>()
                val episode = if (media.isTvSeries) viewModel.episode.value else null
                if (media.isTvSeries && episode == null) return@runCatching emptyList<CatalogPlaybackOption>()
                // Failures of child coroutines started inside supervisorScope do not cancel the
                // caller's scope.
                supervisorScope { ResolveSourcesAction(viewModel.playbackService, media, episode).run() }
            }.onFailure {
                // Cancellation is rethrown so runCatching does not swallow coroutine cancellation.
                if (it is CancellationException) throw it
                HMLog.e("MediaDetailActivity", "Failed to resolve Catalog playback sources", it)
            }
                .getOrDefault(emptyList())

        // If the sheet was closed while sources resolved, its views are left untouched.
        if (!dialog.isShowing) return
        bindings.progressView.visibility = View.GONE
        bindings.errorView.visibility = View.GONE
        if (sources.isEmpty()) {
            bindings.listView.visibility = View.GONE
            bindings.emptyView.visibility = View.VISIBLE
        } else {
            // A non-empty result needs the adapter already stored in the Ref, or this throws.
            val adapter =
                adapterRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property sourceAdapter has not been initialized")
            adapter.options = sources
            adapter.notifyDataSetChanged()
            bindings.emptyView.visibility = View.GONE
            bindings.listView.visibility = View.VISIBLE
        }
    }
}
