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
 * Turns each row into one lazy-list item, keeping the list's order.
 */
internal class LibraryListContent(
  private val sections: List<ContentRow>,
  private val bringIntoViewSpec: BringIntoViewSpec,
  private val onRetry: () -> Unit,
  private val onSelect: (Any?) -> Unit,
  private val expandedState: MutableState<FocusRequester?>,
  private val onContinue: () -> Unit,
  private val onOpenSection: (Any?) -> Unit,
  private val onSectionClick: (Any?) -> Unit,
  private val onFailedClick: (Any?) -> Unit,
) : (LazyListScope) -> Unit {
  override fun invoke(innerScope: LazyListScope) {
    // Lazy lists reject duplicate keys. So at most one row of each fixed-key kind may appear, and
    // each section path must be unique. Rows of any other type are skipped without an item.
    this.sections.forEach { content ->
      when (content) {
        is MediaContent ->
          innerScope.item(
            key = "libraries",
            content = FocusedItemContent(content, bringIntoViewSpec, onRetry, onSelect, expandedState),
          )

        is ContinueWatchingContent ->
          innerScope.item(
            key = "continue",
            content = SearchBarItem(content, onContinue, bringIntoViewSpec, onRetry, onOpenSection, onSectionClick, expandedState),
          )

        is FailedSectionsContent ->
          innerScope.item(
            key = "failed-sections",
            content = { HeaderContentLambda(1, content, onFailedClick).Content() },
          )

        is SectionWithMedia ->
          innerScope.item(
            key = "section:${content.section.path}",
            content = FocusableItemContent(content, onSelect, onFailedClick, bringIntoViewSpec, onRetry, expandedState, onSectionClick),
          )
      }
    }
  }
}
