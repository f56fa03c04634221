/*
 * Lays out a full-size row with an optional tinted icon, a title that takes the remaining width,
 * an optional subtitle and a trailing play icon. Only the title is weighted, so the subtitle and
 * icons keep their natural width, and a long title is ellipsized rather than pushing them out of
 * the row. The BoxScope parameter is unused; the Row simply fills whatever box it is placed in.
 */
package app.ui.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text
import app.R

class IconTextRowContent(
    val title: String,
    val subtitle: String?,
    @param:DrawableRes val iconRes: Int?,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        Row(
            modifier = Modifier.Companion.fillMaxSize().padding(horizontal = 20.dp),
            verticalAlignment = Alignment.Companion.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            if (iconRes != null) {
                // SrcIn repaints the drawable's opaque pixels in the current content color, so the
                // icon matches the surrounding text color.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.Companion.size(24.dp),
                    colorFilter = BlendModeColorFilter(
                        LocalContentColor.current,
                        BlendMode.Companion.SrcIn
                    )
                )
                // The 2dp spacer plus the two 10dp gaps around it leaves 22dp between icon and
                // title; without an icon, the spacer is skipped as well.
                Spacer(modifier = Modifier.Companion.width(2.dp))
            }
            Text(
                text = title,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.Companion.weight(1f)
            )
            // The subtitle has no weight or ellipsis, so it is measured at full single-line width
            // first, and the title shrinks to make room.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    fontSize = 17.sp,
                    maxLines = 1
                )
            }
            // The play icon is always drawn, regardless of iconRes.
            Icon(
                painter = painterResource(R.drawable.ic_icon_play),
                contentDescription = null,
                modifier = Modifier.Companion.size(28.dp)
            )
        }
    }
}
