/*
 * A callback that applies an incoming value to a target chosen by kind. Kind 0 writes a nullable
 * string into a Compose MutableState. Any other kind treats the value as a MediaBase screen state
 * and renders it on a MediaServerContentFragment, setting or clearing the title and showing one of
 * the progress bar, content list, error view or empty view. The casts are unchecked, so target and
 * value must match kind or a ClassCastException is thrown.
 */
package app.feed

import android.view.View
import androidx.compose.runtime.MutableState
import app.compose.widget.TitleFormatter
import app.continuewatching.ContentState
import app.media3.ErrorState2
import app.continuewatching.MediaBase
import app.continuewatching.MediaBaseSingleton
import app.continuewatching.MediaBaseSingletonC
import app.util.format.ContinueWatchingContent
import app.util.format.LibraryItem
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

class MediaStateHandler(
    val kind: Int,
    val target: Any
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> { (target as MutableState<String?>).value = it as String? }
            else -> {
                val state = it as MediaBase
                val fragment = target as MediaServerContentFragment
                // Each branch sets all four views, so nothing stays visible from an earlier state.
                // The binding must be non-null here because !! throws otherwise. A MediaBase of
                // any other subtype changes no view but still reaches onStateRendered.
                when (state) {
                    is MediaBaseSingleton -> {
                        fragment.binding!!.progressBar.visibility = View.VISIBLE
                        fragment.binding!!.contentList.visibility = View.GONE
                        fragment.binding!!.errorView.visibility = View.GONE
                        fragment.binding!!.emptyView.visibility = View.GONE
                    }
                    is ContentState -> {
                        val items = state.items
                        // Prefer the first library item's title, then the first continue-watching entry's
                        val title = items.firstNotNullOfOrNull { item -> item as? LibraryItem }
                            ?.let { item -> TitleFormatter.format(item.title) }
                            ?: items.firstNotNullOfOrNull { item -> item as? ContinueWatchingContent }
                                ?.let { item -> TitleFormatter.format(item.title) }
                        // The title is null when items hold neither kind of entry, for example
                        // when the list is empty.
                        fragment.showTitle(title)
                        fragment.contentAdapter.submitList(items)
                        fragment.binding!!.progressBar.visibility = View.GONE
                        fragment.binding!!.contentList.visibility = View.VISIBLE
                        fragment.binding!!.errorView.visibility = View.GONE
                        fragment.binding!!.emptyView.visibility = View.GONE
                    }
                    is ErrorState2 -> {
                        val errorTitle = state.title
                        // Error and empty states clear the title, while the loading branch leaves
                        // any earlier title in place.
                        fragment.showTitle(null)
                        fragment.binding!!.errorTitle.text = errorTitle
                        fragment.binding!!.errorMessage.text = state.message
                        fragment.binding!!.progressBar.visibility = View.GONE
                        fragment.binding!!.contentList.visibility = View.GONE
                        fragment.binding!!.errorView.visibility = View.VISIBLE
                        fragment.binding!!.emptyView.visibility = View.GONE
                    }
                    is MediaBaseSingletonC -> {
                        fragment.showTitle(null)
                        fragment.binding!!.progressBar.visibility = View.GONE
                        fragment.binding!!.contentList.visibility = View.GONE
                        fragment.binding!!.errorView.visibility = View.GONE
                        fragment.binding!!.emptyView.visibility = View.VISIBLE
                    }
                }
                // This runs once after every screen state, whatever branch was taken.
                fragment.onStateRendered()
            }
        }
    }
}
