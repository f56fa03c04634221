/*
 * Draws one server-type row inside a Box: a logo, a one-line title chosen from the type string, a
 * dimmed one-line subtitle from the given resource, and a trailing icon for types other than plex.
 * The row fills the whole box with 16 dp side padding and centers its parts vertically. The text
 * column takes the width left after the logo and icon, so long titles end in an ellipsis instead
 * of pushing the icon out.
 */
package app.mediasource.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text

@Composable
fun BoxScope.ServerRowContent2(type: String, subtitleRes: Int) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Logo chosen by the same type string, with null and 30 passed as ServerLogo's other
        // arguments.
        ServerLogo(type, null, 30)

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Any type other than plex, jellyfin or feiniu falls back to a default title string.
            val titleRes = when (type) {
                "plex" -> 2131887169
                "jellyfin" -> 2131887168
                "feiniu" -> 2131887166

                else -> 2131887164
            }
            Text(
                text = stringResource(id = titleRes),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Subtitle uses the inherited content color at 68% alpha so it reads below the title.
            Text(
                text = stringResource(id = subtitleRes),
                color = LocalContentColor.current.copy(alpha = 0.68f),
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Every type except plex gets the trailing icon.
        if (type != "plex") {
            Icon(
                painter = painterResource(id = 2131231002),
                contentDescription = null,
                modifier = Modifier.size(22.dp)
            )
        }
    }
}
