/*
 * Drives the fragment's view binding from each incoming items-response state, making exactly one
 * of the progress bar, content view, error view or empty view visible per matched state. Loaded
 * items are passed to the fragment's adapter, and error states also fill in the title and message
 * texts. After the branch runs, the fragment's loading state is refreshed.
 */
package app.media3

import android.view.View
import app.media.ContinueWatchingContent
import app.media.SectionWithMedia
import app.mediaurl.MediaUrlProvider
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

/**
 * Implements a function type, so an instance can be passed straight in as a state callback. Every
 * call reads fragment.binding through !!, so a state arriving while the binding is null throws.
 */
class ContentStateObserver(private val fragment: MediaServerContentFragment) : (EmbyItemsResponse) -> Unit {
    override fun invoke(state: EmbyItemsResponse) {
        when (state) {
            is ListLayoutState -> {
                fragment.binding!!.progressBar.visibility = View.VISIBLE
                fragment.binding!!.contentView.visibility = View.GONE
                fragment.binding!!.errorView.visibility = View.GONE
                fragment.binding!!.emptyView.visibility = View.GONE
            }
            is LoadedState -> {
                val contentItems = state.contentItems
                val firstMedia = contentItems.filterIsInstance<ContinueWatchingContent>().firstOrNull()
                    ?.media?.asSequence()?.take(10)?.mapNotNull(MediaUrlProvider::url)?.firstOrNull()
                    ?: contentItems.filterIsInstance<SectionWithMedia>().firstOrNull()?.latestMedia?.asSequence()?.take(10)?.mapNotNull(MediaUrlProvider::url)?.firstOrNull()
                // Items reach the adapter before the content view is revealed.
                fragment.contentAdapter.submitList(contentItems)
                fragment.binding!!.progressBar.visibility = View.GONE
                fragment.binding!!.contentView.visibility = View.VISIBLE
                fragment.binding!!.errorView.visibility = View.GONE
                fragment.binding!!.emptyView.visibility = View.GONE
            }
            is ErrorState2 -> {
                // Texts are only written in this branch, so other states leave the last error text
                // in place while hidden.
                fragment.binding!!.titleView.text = state.title
                fragment.binding!!.messageView.text = state.message
                fragment.binding!!.progressBar.visibility = View.GONE
                fragment.binding!!.contentView.visibility = View.GONE
                fragment.binding!!.errorView.visibility = View.VISIBLE
                fragment.binding!!.emptyView.visibility = View.GONE
            }
            is ContentLayoutState -> {
                fragment.binding!!.progressBar.visibility = View.GONE
                fragment.binding!!.contentView.visibility = View.GONE
                fragment.binding!!.errorView.visibility = View.GONE
                fragment.binding!!.emptyView.visibility = View.VISIBLE
            }
        }
        // Runs after every call, including a state that matches no branch and so changes no
        // visibility.
        fragment.updateLoadingState()
    }
}
