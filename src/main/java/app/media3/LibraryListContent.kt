/*
 * Builds the items of a lazy list from a list of content rows, mapping each known row type to one
 * keyed item. Library, continue-watching and failed-section rows use fixed keys, and each media
 * section is keyed by its path. Each item gets its own content lambda with the callbacks, the
 * bring-into-view spec and the shared focus-return state it needs. Rows of unrecognised types
 * produce no item.
 */
package app.media3

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.media.ContentRow
import app.media.ContinueWatchingContent
import app.media.FailedSectionsContent
import app.media.MediaContent
import app.media.SectionWithMedia
import app.ui.favorites.HeaderContentLambda

/**
 * All callbacks and the returnFocus state are only passed on to the item lambdas; this class calls
 * none of them itself.
 */
internal class LibraryListContent(
  private val sections: List<ContentRow>,
  private val bringIntoViewSpec: BringIntoViewSpec,
  private val onOpenDrawer: () -> Unit,
  private val onSectionSelect: (Any?) -> Unit,
  private val returnFocus: MutableState<FocusRequester?>,
  private val onRetryContinue: () -> Unit,
  private val onRemoveResume: (Any?) -> Unit,
  private val onMediaClick: (Any?) -> Unit,
  private val onRetrySection: (Any?) -> Unit,
) : (LazyListScope) -> Unit {
  override fun invoke(innerScope: LazyListScope) {
    // Lazy lists reject duplicate keys. So at most one row of each fixed-key kind may appear, and
    // each section path must be unique. Rows of any other type are skipped without an item.
    this.sections.forEach { content ->
      when (content) {
        is MediaContent ->
          innerScope.item(
            key = "libraries",
            content = FocusedItemContent(content, bringIntoViewSpec, onOpenDrawer, onSectionSelect, returnFocus),
          )

        is ContinueWatchingContent ->
          innerScope.item(
            key = "continue",
            content = SearchBarItem(content, onRetryContinue, bringIntoViewSpec, onOpenDrawer, onRemoveResume, onMediaClick, returnFocus),
          )

        is FailedSectionsContent ->
          innerScope.item(
            key = "failed-sections",
            content = { HeaderContentLambda(1, content, onRetrySection).Content() },
          )

        is SectionWithMedia ->
          innerScope.item(
            key = "section:${content.section.path}",
            content = FocusableItemContent(content, onSectionSelect, onRetrySection, bringIntoViewSpec, onOpenDrawer, returnFocus, onMediaClick),
          )
      }
    }
  }
}
