/*
 * One callback type serves two screens and picks its behaviour from kind. Kind 0 casts its
 * argument to a PlayerSource and passes it to a MediaLibraryFragment. Every other kind casts the
 * argument to a content state and shows exactly one of the video list screen's list, no-items
 * view, error layout and empty layout. The video list comes from the activity's view model, and so
 * does the filter. A target or argument of the wrong type makes the cast throw.
 */
package app.debug

import android.view.View
import app.mediaserver.ui.ContentStateBase
import app.mediaserver.ui.EmptyStateSingleton
import app.mediaserver.ui.ErrorDialogState
import app.mediaserver.ui.FilterType
import app.mediaserver.ui.LoadingStateSingleton
import app.mediaserver.ui.ReadyStateSingleton
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import app.model.PlayerSource
import kotlin.NoWhenBranchMatchedException

/**
 * Shared callback: kind 0 hands a source to the media library screen,
 * any other kind renders a content state on the video list screen.
 */
class ViewStateCallback(val kind: Int, val target: Any?) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val source = it as PlayerSource
                (target as MediaLibraryFragment).handleSource(source)
            }
            else -> {
                // A null state passes this cast but matches no branch below, so it ends in
                // NoWhenBranchMatchedException.
                val state = it as ContentStateBase?
                val activity = target as MediaVideoListActivity
                when (state) {
                    is ReadyStateSingleton -> {
                        val binding = activity.binding
                        val isRefreshing = binding.swipeRefresh.isRefreshing
                        val data = activity.viewModel.videos.value ?: emptyList()
                        val hasData = data.isNotEmpty()
                        // With a refresh running and no videos, the list stays visible and the
                        // no-items view is hidden. With no refresh and no videos, the list is gone
                        // and the no-items view shows. Any videos keep the list visible.
                        binding.contentList.visibility = if (!isRefreshing && !hasData) View.GONE else View.VISIBLE
                        binding.noItemsView.visibility = if (isRefreshing || hasData) View.GONE else View.VISIBLE
                        binding.errorLayout.visibility = View.GONE
                        binding.emptyLayout.visibility = View.GONE
                    }
                    is LoadingStateSingleton -> {
                        val binding = activity.binding
                        // The list stays visible during loading, so rows already shown remain on
                        // screen.
                        binding.contentList.visibility = View.VISIBLE
                        binding.noItemsView.visibility = View.GONE
                        binding.errorLayout.visibility = View.GONE
                        binding.emptyLayout.visibility = View.GONE
                    }
                    is ErrorDialogState -> {
                        val binding = activity.binding
                        binding.errorTitle.text = state.title
                        binding.errorMessage.text = state.message
                        binding.contentList.visibility = View.GONE
                        binding.noItemsView.visibility = View.GONE
                        binding.errorLayout.visibility = View.VISIBLE
                        binding.emptyLayout.visibility = View.GONE
                    }
                    is EmptyStateSingleton -> {
                        // A missing filter counts as ALL, so the empty screen then shows the
                        // action button and the action text.
                        val currentFilter = activity.viewModel.filter.value?.mediaType ?: FilterType.ALL
                        val hasActiveFilter = currentFilter != FilterType.ALL
                        val binding = activity.binding
                        // With a filter set, the action button is hidden and the text suggests
                        // changing the filter.
                        binding.emptyAction.visibility = if (hasActiveFilter) View.GONE else View.VISIBLE
                        binding.emptyText.text = activity.getString(
                            if (hasActiveFilter) R.string.filter_no_results_hint
                            else R.string.filter_no_results_action
                        )
                        binding.emptySubtitle.visibility = View.GONE
                        binding.emptySecondaryAction.visibility = View.GONE
                        binding.contentList.visibility = View.GONE
                        binding.noItemsView.visibility = View.GONE
                        binding.errorLayout.visibility = View.GONE
                        binding.emptyLayout.visibility = View.VISIBLE
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
