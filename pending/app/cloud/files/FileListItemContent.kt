/*
 * Renders one row of a lazy list as a type chip. The row's label is the item's name, or a
 * type-based label when there is none, plus a localized availability suffix when the item's state
 * maps to a known case. A tap passes the item to onClick.
 */
package app.cloud.files

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.model.PlayerSource
import app.storage.AvailabilityState
import app.util2.TextConcat
import app.res.FeedbackUtils
import app.ui.widget.FileBrowserUiKt

class FileListItemContent(
    private val items: List<PlayerSource>,
    private val sortMap: Map<String, AvailabilityState>,
    private val selected: PlayerSource?,
    private val onClick: (PlayerSource) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        val item = items[index]
        val label = item.name ?: FileBrowserUiKt.typeLabel(item.type)
        val availability = sortMap[item.id]
        // The availability ordinal is looked up in a switch table, and only cases 1 and 2 add a
        // suffix. An id missing from sortMap gives null, which falls to else and leaves the label
        // bare.
        val suffix = when (availability?.ordinal?.let { ActionTypeSwitchMap.`$SwitchMap$app$storage$AvailabilityState`[it] }) {
            1 -> FeedbackUtils.getLocalizedString(2131886429)
            2 -> FeedbackUtils.getLocalizedString(2131886423)
            else -> null
        }
        val chipLabel = if (suffix != null) {
            TextConcat.concatThree(label, " · ", suffix)
        } else {
            label
        }
        // The chip counts as selected when its id equals the selected item's id.
        val isSelected = selected?.id == item.id
        FileBrowserUiKt.typeChip(
            chipLabel,
            item.type,
            isSelected,
            { onClick(item) },
            composer,
            0
        )
    }
}
