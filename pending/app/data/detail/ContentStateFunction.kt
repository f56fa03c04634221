/*
 * Implements three single-argument callbacks behind one Function1, chosen by caseIndex, and each
 * case casts captured to a different type. Case 0 places every Placeable in the captured list at
 * offset (0, 0) inside a layout placement scope. Case 1 shows a non-null error string from a
 * MediaDetailActivity as a short toast and then sets the view model's errorMessage to null. Any
 * other index renders a ContentState2 onto a MediaServerContentFragment. It makes one of the
 * empty, content, error and loading views visible, reports a parent folder title or null, and
 * finally calls updateLoadingState.
 */
package app.data.detail

import android.widget.Toast
import androidx.compose.ui.layout.Placeable
import app.backdrop.PosterTitleResolver
import app.data.model.ContinueWatchingContent
import app.data.model.SectionWithMedia
import app.mediaserver.ui.CompletedStateSingleton
import app.mediaserver.ui.ContentState
import app.mediaserver.ui.ContentState2
import app.mediaserver.ui.ErrorState
import app.mediaserver.ui.LoadingStateSingleton
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

/** One-argument lambda bodies, picked by [caseIndex]. */
class ContentStateFunction(
    val caseIndex: Int,
    val captured: Any?
) : Function1<Any?, Any?> {

    /**
     * Every branch returns Unit. If p0 or captured has the wrong type, the cast fails with
     * ClassCastException before any work is done.
     */
    override fun invoke(p0: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val placementScope = p0 as Placeable.PlacementScope
                val arrayList = captured as ArrayList<*>
                val size = arrayList.size
                // All children are placed at the same origin, so they overlap rather than being
                // laid out side by side.
                for (i in 0 until size) {
                    with(placementScope) {
                        (arrayList.get(i) as Placeable).place(0, 0)
                    }
                }
                return Unit
            }
            1 -> {
                val str = p0 as String?
                if (str != null) {
                    val mediaDetailActivity = captured as MediaDetailActivity
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(mediaDetailActivity, str, 0).show()
                    // The message is reset to null only after it has been shown. A null argument
                    // is skipped by the check above, so nothing happens for it.
                    mediaDetailActivity.viewModel.errorMessage.value = null
                }
                return Unit
            }
            else -> {
                // p0 may be null. Null matches none of the state branches below, so it ends in
                // NoWhenBranchMatchedException.
                val contentState2 = p0 as ContentState2?
                val mediaServerContentFragment = captured as MediaServerContentFragment
                // Each branch sets all four views, 0 (View.VISIBLE) for one and 8 (View.GONE) for
                // the rest, so exactly one is shown. The completed state maps to the empty view.
                if (contentState2 is CompletedStateSingleton) {
                    mediaServerContentFragment.binding!!.emptyView.setVisibility(0)
                    mediaServerContentFragment.binding!!.contentView.setVisibility(8)
                    mediaServerContentFragment.binding!!.errorView.setVisibility(8)
                    mediaServerContentFragment.binding!!.loadingView.setVisibility(8)
                } else if (contentState2 is ContentState) {
                    val list = contentState2.contentItems
                    // First continue-watching entry gives the folder title; otherwise the first section.
                    var continueWatchingContent: ContinueWatchingContent? = null
                    // The scan stops at the first match. With no ContinueWatchingContent in the
                    // list, the variable stays null.
                    for (item in list) {
                        if (item is ContinueWatchingContent) {
                            continueWatchingContent = item
                            break
                        }
                    }
                    var strResolveTitle = if (continueWatchingContent != null) PosterTitleResolver.resolveTitle(continueWatchingContent.media) else null
                    // The section fallback runs both when no continue-watching entry exists and
                    // when resolveTitle returns null for it.
                    if (strResolveTitle == null) {
                        var sectionWithMedia: SectionWithMedia? = null
                        for (item in list) {
                            if (item is SectionWithMedia) {
                                sectionWithMedia = item
                                break
                            }
                        }
                        // Example: for [SectionWithMedia A, ContinueWatchingContent B], B's title
                        // is used if it resolves, otherwise A's latestMedia title. A list with
                        // neither type gives null.
                        strResolveTitle = if (sectionWithMedia != null) PosterTitleResolver.resolveTitle(sectionWithMedia.latestMedia) else null
                    }
                    // The parent folder is told the title, or null, before the list is submitted.
                    mediaServerContentFragment.notifyParentFolder(strResolveTitle)
                    // The whole contentItems list is submitted, including the entries that were
                    // read for the title.
                    mediaServerContentFragment.contentAdapter.submitList(list)
                    mediaServerContentFragment.binding!!.emptyView.setVisibility(8)
                    mediaServerContentFragment.binding!!.contentView.setVisibility(0)
                    mediaServerContentFragment.binding!!.errorView.setVisibility(8)
                    mediaServerContentFragment.binding!!.loadingView.setVisibility(8)
                } else if (contentState2 is ErrorState) {
                    val str2 = contentState2.title
                    // The error and loading states both clear the parent folder title by passing
                    // null.
                    mediaServerContentFragment.notifyParentFolder(null)
                    mediaServerContentFragment.binding!!.titleView.setText(str2)
                    mediaServerContentFragment.binding!!.messageView.setText(contentState2.message)
                    mediaServerContentFragment.binding!!.emptyView.setVisibility(8)
                    mediaServerContentFragment.binding!!.contentView.setVisibility(8)
                    mediaServerContentFragment.binding!!.errorView.setVisibility(0)
                    mediaServerContentFragment.binding!!.loadingView.setVisibility(8)
                } else {
                    // Loading is the last accepted state. Any other ContentState2 subtype, or
                    // null, throws here.
                    if (contentState2 !is LoadingStateSingleton) {
                        throw NoWhenBranchMatchedException()
                    }
                    mediaServerContentFragment.notifyParentFolder(null)
                    mediaServerContentFragment.binding!!.emptyView.setVisibility(8)
                    mediaServerContentFragment.binding!!.contentView.setVisibility(8)
                    mediaServerContentFragment.binding!!.errorView.setVisibility(8)
                    mediaServerContentFragment.binding!!.loadingView.setVisibility(0)
                }
                // This runs after every handled state, once the view visibilities are final.
                mediaServerContentFragment.updateLoadingState()
                return Unit
            }
        }
    }
}
