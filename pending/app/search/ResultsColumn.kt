/*
 * Draws one grouped block of search results as a vertical column. Each entry is rendered as a
 * media row paired with the image snapshot at the same index, and a divider sits between
 * consecutive rows. The highlighted row is the one whose index equals selectedIndex, so a null
 * index highlights nothing.
 */
package app.search

import app.home2.AppColors
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics.withAlpha
private class ResultsColumn(
    private val palette: AppColors,
    private val results: SearchLibraryGroup,
    private val images: ArrayList<SearchLibrarySnapshot>,
    private val selectedIndex: Int?,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(
        avs: AnimatedVisibilityScope,
    ) {
        val entries = results.items
        Column(
            modifier =
                Modifier
                    .padding(
                        start = 8.dp,
                        end = 8.dp,
                        bottom = 8.dp,
                    ).fillMaxWidth()
                    .background(
                        withAlpha(0.035f, palette.overlayColor),
                        RoundedCornerShape(14.dp),
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Entries and images are matched by position, so images must hold at least as many
            // elements as entries or the lookup throws. Each entry must also be a SearchResultItem
            // for the cast below.
            entries.forEachIndexed { rowIndex, entry ->
                val photo: SearchLibrarySnapshot = images[rowIndex]
                renderMediaRow(
                    item = entry as SearchResultItem,
                    row = photo,
                    isSelected = selectedIndex == rowIndex,
                )
                // Dividers go only between rows. With three entries, dividers follow rows 0 and 1
                // and none follows row 2. An empty group draws just the padded background.
                if (rowIndex != entries.lastIndex) {
                    renderDivider(
                        modifier =
                            Modifier.padding(
                                start = 50.dp,
                                end = 12.dp,
                            ),
                    )
                }
            }
        }
    }
}
