package app.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Lazy-list item content that renders the library group at each index.
 */
class SearchResultListItem(
    val items: List<SearchLibraryGroup>,
    val viewModel: MediaSearchViewModel
) : Function4<LazyItemScope, Int, Composer?, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer?,
        flags: Int
    ) {
        var flags = flags

        // If the caller left the scope's change state unknown (bits 0x6), mark it 4 for changed or
        // 2 for unchanged.
        if (flags and 6 == 0) flags = flags or (if (composer?.changed(scope) as? Boolean == true) 4 else 2)
        if (flags and 0x30 == 0
        ) {
            // Same for index in bits 0x30: 32 for changed, 16 for unchanged.
            flags = flags or (if (composer?.changed(index) as? Boolean == true) 32 else 16)
        }
        // Skipped when both arguments are known unchanged (masked value 146) and the composer
        // allows skipping.
        if (composer?.shouldExecute(flags and 0x1, flags and 0x93 != 146) == true
        ) {
            val folder = items[index]
            composer.startReplaceGroup(1142208455)
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                renderSection(folder, viewModel.getQuery(), viewModel.fileProgress.value)
            }
            composer.endReplaceGroup()
        } else {
            composer?.skipToGroupEnd()
        }
    }
}
