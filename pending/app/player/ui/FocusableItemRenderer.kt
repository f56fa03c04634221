/*
 * Draws one lazy-list row for a media folder, chosen by index, as a FolderItem.
 */
package app.player.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.melrelio.app.data.model.MediaFolder

class FocusableItemRenderer(
        private val items: List<MediaFolder>,
        private val selectionLocked: Boolean,
        private val activeItem: MediaFolder?,
        private val focusedIndex: Int,
        private val firstItemRequester: FocusRequester,
        private val selectFolder: (MediaFolder) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // index must be within items, or this throws.
        val item = items[index]
        // A folder with a plexResource shows that resource's name; otherwise it shows its own
        // name.
        val displayName = item.plexResource?.name ?: item.name
        // Nothing is shown as selected while selection is locked; otherwise only the folder equal
        // to activeItem is.
        val selected = !selectionLocked && item == activeItem
        // Only one row carries firstItemRequester. With focusedIndex 3, row 3 gets it, so
        // requesting that requester focuses row 3, and every other row gets a plain Modifier.
        val indexModifier = if (index == focusedIndex) Modifier.focusRequester(firstItemRequester) else Modifier

        ComposeGroupHelper.FolderItem(
            displayName,
            selected,
            indexModifier,
            InvokeWithArgumentAction(selectFolder, item),
            StateGuardLambda(item)
        )
    }
}
