/*
 * Renders one lazy-list entry by its runtime type: a header becomes a small one-line title, a row
 * becomes a SectionButton, and any other keyed item becomes an empty fixed-height gap. Only the
 * first row is wired to the caller's focus requester and to onBack through an Up-key handler.
 * Entries matching none of these types render nothing.
 */
package app.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.melrelio.app.R

@Composable
fun <T : KeyedItemProvider> LazyItemScope.LazyListItemContent(
    index: Int,
    items: List<T>,
    focusRequester: FocusRequester,
    onBack: () -> Boolean
) {
    // get throws IndexOutOfBoundsException when index is outside items.
    val it = items.get(index)
    if (it is HeaderItem) {
        Column(
            modifier = Modifier.fillMaxWidth(1.0f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Every header except the first gets 9 dp above it, separating it from the previous
            // section.
            if (!it.first) {
                Spacer(Modifier.height(9.dp))
            }
            Text(
                text = it.title,
                modifier = Modifier.padding(start = 4.dp),
                color = colorResource(R.color.classic_sidebar_text),
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    } else if (it is RowItem) {
        // Only the first row takes the focus requester, so requesting focus lands on it, and only
        // its Up presses reach onBack.
        val modifier = if (it.isFirstRow) {
            // remember keyed on onBack keeps one handler across recompositions and rebuilds it
            // only when onBack changes.
            Modifier.focusRequester(focusRequester).onPreviewKeyEvent(remember(onBack) {
                UpKeyPreviewHandler(onBack)
            })
        } else {
            Modifier
        }
        SectionButton(it.row, it.isLastRow, modifier)
    } else if (it is KeyedItemBase) {
        // Empty text with top padding and a set line height acts as a gap of fixed height.
        Text(
            text = "",
            modifier = Modifier.padding(start = 4.dp, top = 9.dp, end = 4.dp),
            color = colorResource(R.color.classic_sidebar_text),
            fontSize = 10.5.sp,
            lineHeight = 15.sp
        )
    }
}
