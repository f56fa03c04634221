/*
 * Renders one rated-item card as a composable function object: a tappable block with a header row,
 * a score summary, the title and an optional status note, then, only for published items, a
 * separate tappable row showing a count. All inputs arrive through the constructor, so every
 * invoke draws from the same fixed values. The two click regions call onClick and onDetailsClick
 * independently of each other.
 */
package app.review

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.repository.MyWorkRating
import app.data.repository.ReviewStatus
import app.data.repository.TextFormatter

/**
 * 我的评分卡片内容：评分、时间、正文与状态；已发布时额外显示带计数的可点击行。
 */
internal class ProgramCard(
    private val onClick: () -> Unit,
    private val item: MyWorkRating,
    private val isFavorite: Boolean,
    private val accentColor: Color,
    private val secondaryColor: Color,
    private val onDetailsClick: () -> Unit,
    private val title: String,
    private val titleColor: Color,
    private val context: Context,
    private val dividerColor: Color,
    private val extra: String?,
    private val noteColor: Color,
    private val count: Int
) : @Composable () -> Unit {
    /**
     * Draws the whole card in one pass with nothing remembered, so every recomposition re-reads
     * item and rebuilds the summary and status strings.
     */
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only this inner column carries onClick, so taps on the header, summary, title or
            // status go to onClick, while the published row below sits outside it and keeps its
            // own handler.
            Column(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    showTintedIcon(14f, false, dividerColor)
                    Text(
                        text = stringResource(2131887312),
                        color = titleColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // Shows the age of the text edit when getTextUpdatedAt is non-null, and
                    // otherwise falls back to getUpdatedAt.
                    Text(
                        text = TextFormatter.formatTimeAgo(context, item.getTextUpdatedAt() ?: item.getUpdatedAt()),
                        color = secondaryColor,
                        fontSize = 12.sp
                    )
                    // The weighted filler takes all leftover width and pushes the following label
                    // to the row's right edge; fill = true makes it claim that space even though
                    // it draws nothing.
                    Spacer(modifier = Modifier.weight(1.0f, true))
                    Text(
                        text = stringResource(2131887282),
                        color = accentColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The same score feeds both the stars and the summary text; titleColor at 20%
                    // alpha is passed as a second, fainter color.
                    showRatingStars(item.getScore(), 12f, 0f, dividerColor, titleColor.copy(alpha = 0.2f))
                    // Parts are joined with a middle dot: for extra "x" the result is score text ·
                    // level label · x, while a null, empty or whitespace-only extra leaves only
                    // the first two parts.
                    val summary = buildString {
                        append(stringResource(2131887338, item.getScore()))
                        append(" \u00b7 ")
                        append(TextFormatter.getLevelLabel(context, item.getScore()))
                        if (!extra.isNullOrBlank()) {
                            append(" \u00b7 $extra")
                        }
                    }
                    // Kept to one line with an ellipsis, so a long extra cannot wrap the row.
                    Text(
                        text = summary,
                        color = secondaryColor,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = title,
                    color = titleColor,
                    fontSize = 15.sp,
                    lineHeight = 21.sp
                )
                // The status line and its spacer appear only when getStatusLabel returns non-null,
                // so items without a label also lose the 6 dp gap.
                val status = TextFormatter.getStatusLabel(context, item)
                if (status != null) {
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = status,
                        color = noteColor,
                        fontSize = 12.sp
                    )
                }
            }
            // Identity comparison works here because enum constants are single instances; any
            // other status hides the count row entirely.
            if (item.getStatus() === ReviewStatus.PUBLISHED) {
                Spacer(modifier = Modifier.height(8.dp))
                // isFavorite picks both this tint and the icon below, so the icon and the count
                // text always change color together.
                val detailColor = if (isFavorite) accentColor else secondaryColor
                Row(
                    modifier = Modifier.clickable(onClick = onDetailsClick).padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val detailIcon = if (isFavorite) 2131231170 else 2131231171
                    Image(
                        painter = (painterResource(detailIcon)),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        colorFilter = (ColorFilter.tint(detailColor))
                    )
                    // count fills the placeholder in the format string.
                    Text(
                        text = stringResource(2131887304, count),
                        color = detailColor,
                        fontSize = 13.sp
                    )
                }
            }
        }
    }
}
