/*
 * Composable summary row for a review list item. It shows an icon followed either by the formatted
 * average, a progress indicator and a count line, or by a single message when there is no average.
 * All values come from the ComposableContent summary, and the three colors fill the value, accent
 * and label roles.
 */
package app.ui.compose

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.zaldadex.ComposableContent
import app.zaldadex.ReviewCountKind
import com.melrelio.app.R
import java.util.Locale

class StatsItemComposable(
    private val summary: ComposableContent,
    private val valueColor: Color,
    private val accentColor: Color,
    private val labelColor: Color
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Icon is drawn in its empty form while there is no average yet
            SummaryIcon(19.dp, summary.average() == null, valueColor)
            // The icon's empty flag above comes from a separate average() call, so icon and branch
            // match only while average() gives the same result within one pass.
            val avg = summary.average()
            if (avg != null) {
                // Locale.US keeps a dot as the decimal separator on every device, and %.1f rounds
                // to one place, so 4.26 shows as 4.3.
                Text(
                    text = String.format(Locale.US, "%.1f", avg),
                    color = accentColor,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The track is the accent color at 20 percent alpha, a faint form of the
                    // number's color.
                    AverageIndicator(
                        avg,
                        12.dp,
                        color = valueColor,
                        trackColor = accentColor.copy(alpha = 0.2f)
                    )
                    // Fills the resource with the summary count and then the breakdown total, in
                    // that order.
                    Text(
                        text =
                            stringResource(
                                R.string.call_log_status_weekly_hour,
                                summary.count(),
                                summary.breakdown().total
                            ),
                        color = labelColor,
                        fontSize = 12.sp
                    )
                }
            } else {
                // Only ReviewCountKind.FEW selects the first message; every other kind falls to
                // the second.
                val msg =
                    if (summary.kind() == ReviewCountKind.FEW) {
                        R.string.checks_count_issues
                    } else {
                        R.string.error_timeout
                    }
                Text(
                    text = stringResource(msg),
                    color = accentColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
