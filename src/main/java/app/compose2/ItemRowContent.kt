/*
 * Builds the drawing lambda for one playback record's row: a fixed-height horizontal row with a
 * cropped thumbnail on the left and up to two lines of source text filling the rest. The returned
 * lambda has a BoxScope receiver, so a caller has to run it inside a Box.
 */
package app.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.melrelio.app.R
import app.media.PlaybackRecord

@OptIn(ExperimentalGlideComposeApi::class)
internal fun ItemRowContent(itemModel: PlaybackRecord): @Composable BoxScope.() -> Unit = {
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(67.dp)
        .padding(6.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top) {
        // The album is the image model, and the artist is used only when album is null.
        val data = itemModel.album ?: itemModel.artist
        GlideImage(
            model = data,
            contentDescription = null,
            modifier = Modifier.size(95.dp, 54.dp),
            contentScale = ContentScale.Crop,
        )
        // A null source shows as empty text, and weight(1f) gives the text whatever width is left
        // after the 95 dp image and the 10 dp gap.
        Text(
            text = itemModel.source ?: "",
            fontSize = 12.sp,
            color = colorResource(id = R.color.compose_discovery_item_text),
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
