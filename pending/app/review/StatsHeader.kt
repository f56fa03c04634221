/*
 * Draws the rating summary row at the top of the review list. An icon always comes first. If a
 * valid average exists, it is followed by the average in large text plus stars and rating and
 * review counts. Otherwise a bold message appears, and its string depends on the summary's plural
 * form. All values come from the RatingSummary and colours given at construction.
 */
package app.review

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.repository.PluralForm
import app.data.repository.RatingSummary
import com.melrelio.app.R
import java.util.Locale

private class StatsHeader(
    private val item: RatingSummary,
    private val primaryColor: Color,
    private val textColor: Color,
    private val secondaryColor: Color,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val item = item
        val primaryColor = primaryColor
        val textColor = textColor
        val secondaryColor = secondaryColor
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The second argument is true exactly when there is no valid average, so the icon call
            // learns which of the two layouts follows.
            ContentRenderer.showTintedIcon(19f, item.validAverage == null, primaryColor)
            // The let block ends with a Column call that returns Unit, which is never null. So the
            // ?: fallback runs only when validAverage itself is null.
            item.validAverage?.let { avg ->
                Text(
                    text = String.format(Locale.US, "%.1f", avg),
                    color = textColor,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    ContentRenderer.showRatingStars(
                        rating = avg,
                        size = 12f,
                        color = primaryColor,
                        emptyColor = textColor.copy(alpha = 0.2f),
                    )
                    Text(
                        text = stringResource(
                            R.string.review_stats_count,
                            item.ratingCount,
                            item.reviewCounts.count,
                        ),
                        color = secondaryColor,
                        fontSize = 12.sp,
                    )
                }
            } ?: Text(
                text = stringResource(
                    when (item.statusKind) {
                        // Only FEW picks the filtered no-rating message; every other form falls
                        // back to the plain one.
                        PluralForm.FEW -> R.string.review_stats_no_rating_filtered
                        else -> R.string.review_stats_no_rating
                    },
                ),
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
