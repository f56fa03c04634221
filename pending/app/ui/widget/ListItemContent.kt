/*
 * Renders one landing-row entry as a Compose content slot. It shows a rounded tinted tile holding
 * the item's icon, a title with an optional dimmed subtitle, and a small trailing status glyph.
 * Every image and text is tinted from LocalContentColor, read once at the top, so the row follows
 * whatever content color the enclosing surface provides. The class is itself the composable
 * lambda, so an instance can be passed wherever a BoxScope content block is expected.
 */
package app.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text
import app.sources.ItemKind
import app.sources.SourceLandingRow
import androidx.compose.ui.draw.clip

/** 列表行：30dp 圆角色块放图标 + 标题 + 可选副文本 + 末尾状态图标。 */
internal class ListItemContent(
    private val backgroundColor: Color,
    private val item: SourceLandingRow,
    private val iconSize: Float,
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) {
        // Read once and reused so the icon, both texts and the trailing glyph share exactly the
        // same tint.
        val contentColor = LocalContentColor.current
        Row(
            modifier = Modifier.fillMaxSize().padding(start = 8.dp, end = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(11.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tile is clipped before its background is drawn so the fill gets the 8dp rounded
            // corners. The tile has a fixed 30dp size, while iconSize only scales the glyph inside
            // it.
            Box(
                modifier = Modifier.size(30.dp).clip(RoundedCornerShape(8.dp)).background(backgroundColor),
                contentAlignment = Alignment.Center,
            ) {
                // SrcIn keeps only the drawable's alpha shape and paints it in contentColor, so
                // the drawable's own colors are discarded.
                Image(
                    painter = painterResource(item.iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize.dp),
                    contentScale = ContentScale.Fit,
                    colorFilter = BlendModeColorFilter(contentColor, BlendMode.SrcIn),
                )
            }
            // weight(1f) gives the text column all the width left after the tile and the trailing
            // glyph, which is what lets long titles truncate with a single-line ellipsis.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(1.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    item.title,
                    color = contentColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Copied to a local so the null check smart-casts. With no subtitle, only the
                // title remains, centered vertically by the Row.
                val subtitle = item.subtitle
                if (subtitle != null) {
                    Text(
                        subtitle,
                        color = contentColor.copy(alpha = 0.6f),
                        fontSize = 10.5.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            // Draws one drawable when accessory is ItemKind.ADD and another for any other kind, at
            // 55% of the content alpha so it sits visually behind the text.
            Image(
                painter = painterResource(if (item.accessory == ItemKind.ADD) 2131231054 else 2131231086),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                colorFilter = BlendModeColorFilter(contentColor.copy(alpha = 0.55f), BlendMode.SrcIn),
            )
        }
    }
}
