/*
 * Dispatches by variant to set a semantics pane title from the target string, react to a new media
 * folder list on the home fragment, or scroll a text field. The folder path shows the favorites
 * entry only when at least one folder passes HomeFragment.isSelectable, and it logs totals and
 * each visible folder's sources. The scroll path returns the delta actually applied, which can be
 * smaller than the one requested.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose2

import android.view.View
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.paneTitle
import com.melrelio.app.data.model.MediaFolder
import app.text2.StringHelper
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.utils.HMLog

/**
 * One-argument callback. Variant 0 sets the pane title, variant 1 handles updated media folders,
 * any other variant scrolls a text field and returns the consumed delta.
 */
class FolderVisibilityHandler(
    val variant: Int,
    val target: Any,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            0 -> {
                (p1 as SemanticsPropertyReceiver).paneTitle = target as String
                Unit
            }
            1 -> {
                // A null folder list fails the !! assertion.
                val folders = (p1 as List<MediaFolder>?)!!
                val fragment = target as HomeFragment
                // Only folders accepted by HomeFragment.isSelectable count as visible.
                val visibleFolders = folders.filter { folder -> HomeFragment.isSelectable(folder) }
                HMLog.d("HomeFragment", "Media folders updated: ${folders.size} total folders, ${visibleFolders.size} visible folders")

                val hasVisibleFolders = visibleFolders.isNotEmpty()
                fragment.favoritesEntryButton?.visibility = if (hasVisibleFolders) View.VISIBLE else View.GONE

                for (folder in visibleFolders) {
                    val folderName = folder.name
                    // Each source is logged as its name followed by its type in parentheses.
                    val sources = folder.sources.map { source -> StringHelper.concatStrings(source.name, "(").append(source.type).append(")").toString() }
                    HMLog.d("HomeFragment", "Folder: ${folderName}, type: ${folder.type}, sources: $sources")
                }
                Unit
            }
            else -> {
                var delta = p1 as Float
                val position = target as TextFieldScrollerPosition
                val newOffset = position.offset + delta
                // Clamp the scroll so the offset stays within [0, maximum]
                if (newOffset > position.maximum) {
                    delta = position.maximum - position.offset
                } else if (newOffset < 0.0f) {
                    delta = -position.offset
                }
                position.offset = position.offset + delta
                delta
            }
        }
    }
}
