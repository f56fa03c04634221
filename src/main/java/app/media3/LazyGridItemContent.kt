/*
 * Renders one grid cell: takes the record at the given index and shows it as a WideMediaCard,
 * centered at the top of a full-width box, with an OptionDispatchAction built from the index, the
 * list and onRemove as its click handler.
 */
package app.media3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.media.PlaybackRecord
import com.melrelio.app.ui.player.OptionDispatchAction

class LazyGridItemContent(
    private val items: List<PlaybackRecord>,
    private val onRemove: (PlaybackRecord) -> Unit
) : @Composable (LazyGridItemScope, Int) -> Unit {
        @Composable
        override fun invoke(itemScope: LazyGridItemScope, index: Int) {
            Box(
                modifier = Modifier.fillMaxWidth(1.0f),
                contentAlignment = Alignment.TopCenter
            ) {
                // The index is in range when the grid's count was set from this same list, as
                // LazyGridContentBuilder does.
                val item = items[index]
                WideMediaCard(
                    media = item,
                    onClick = remember(onRemove, items, index) { OptionDispatchAction(index, 1, onRemove, items) }
                )
            }
        }
    }
