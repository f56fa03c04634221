/*
 * Lays out one row of a source list in a single padded Row: an optional badge, a title with an
 * optional subtitle, and an optional settings icon. The caller's selected and showIcon flags
 * decide whether the badge and the icon appear, and the text colours come in as parameters.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.melrelio.app.R

/**
 * Declared on BoxScope, so callers must place it inside a Box.
 */
@Composable
fun BoxScope.sourceRowContent(
    title: String,
    subtitle: String,
    selected: Boolean,
    showIcon: Boolean,
    primaryColor: Color,
    secondaryColor: Color,
    aiBadge: ItemSource?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 14.dp,
                vertical = 10.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge appears only on the selected row. aiBadge is passed to Badge unchanged, null
        // included, at size 24.
        if (selected) {
            Badge(
                item = aiBadge,
                size = 24
            )
        }
        // weight(1f) gives the text column all the width left after the badge and icon. Long
        // titles then ellipsize instead of pushing the icon out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = title,
                color = primaryColor,
                fontSize = 13.5.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // A blank subtitle, empty or whitespace only, adds no second line, so the row stays
            // one line tall.
            if (subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    color = secondaryColor,
                    fontSize = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // The icon has no content description and is tinted with primaryColor to match the title.
        if (showIcon) {
            Icon(
                painter = painterResource(R.drawable.ic_setting),
                contentDescription = null,
                modifier = Modifier.size(13.dp),
                tint = primaryColor
            )
        }
    }
}
