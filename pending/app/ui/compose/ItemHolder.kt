package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.MutableState
import app.zaldadex.ReviewFilter
import app.zaldadex.ReviewSort
import app.zaldadex.ZaldaDexListController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Filter chip row of the review list: one chip per review filter. The colours are packed Color
 * values: the selected chip's background and the others', then the selected and the other text
 * colour. The chip whose filter filterState holds is the selected one; a tap stores its filter
 * there and reloads the list with it and the sort that sortState holds.
 */
class ItemHolder(
    private val selectedColor: Long,
    private val unselectedColor: Long,
    private val selectedTextColor: Long,
    private val unselectedTextColor: Long,
    private val controller: ZaldaDexListController,
    private val filterState: MutableState<Any?>,
    private val sortState: MutableState<Any?>,
    private val scope: CoroutineScope
) : (LazyListScope) -> Unit {
    override fun invoke(row: LazyListScope) {
        row.items(ReviewFilter.entries, key = { it.name }) { filter ->
            val selected = filterState.value == filter
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .clip(CircleShape)
                    .background(Color((if (selected) selectedColor else unselectedColor).toULong()))
                    .clickable {
                        filterState.value = filter
                        scope.launch { controller.setFilterAndSort(filter, sortState.value as? ReviewSort) }
                    }
                    .padding(horizontal = 14.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = filter.name,
                    color = Color((if (selected) selectedTextColor else unselectedTextColor).toULong()),
                    fontSize = 13.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                )
            }
        }
    }
}
