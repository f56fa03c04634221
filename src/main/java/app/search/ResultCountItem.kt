/*
 * Renders one lazy-list row for the search screen: a small search icon followed by the localized
 * results-count text. The two sit side by side and are vertically centred. Both colours come from
 * appColors(), and the number comes from the view model as noted below.
 */
package app.search

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics.StyledText
import app.analytics.appColors
import app.analytics.TintedIcon
import com.melrelio.app.R

class ResultCountItem(
    private val viewModel: MediaSearchViewModel,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        ls: androidx.compose.foundation.lazy.LazyItemScope,
    ) {
        // The row is indented 20dp horizontally and 4dp vertically, with a fixed 6dp gap between
        // icon and text.
        Row(
            modifier =
                Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 4.dp,
                ),
            horizontalArrangement =
                androidx.compose.foundation.layout.Arrangement
                    .spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is 14dp and tinted with iconTint, while the text uses fontSize12 from
            // TextSizes and labelColor.
            TintedIcon(
                imageRes = R.drawable.ic_search,
                size = 14.dp,
                tint =
                    appColors()
                        .iconTint,
            )
            // The count comes from viewModel.progress.intValue and is formatted into the
            // search_results_count string, so the shown number follows that value rather than any
            // list size.
            StyledText(
                text =
                    androidx.compose.ui.res.stringResource(
                        R.string.search_results_count,
                        viewModel.progress.intValue,
                    ),
                fontSize =
                    TextSizes
                        .fontSize12,
                color =
                    appColors()
                        .labelColor,
            )
        }
    }
}
