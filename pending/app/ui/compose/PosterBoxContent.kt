/*
 * Fills a box with a poster image for a media record, or with a faint placeholder letter when
 * there is no image value. The string from getTitle is used as the Glide model when it is
 * non-empty. Otherwise the first character of getSubtitle is shown uppercased, and "?" is shown
 * when the record or its subtitle is null.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.media.MediaInfoRecord
import com.bumptech.glide.integration.compose.GlideImage

@Composable
@Suppress("FunctionNaming")
internal fun BoxScope.PosterBoxContent(item: MediaInfoRecord?) {
    // Remembered per item, so the semantics lambda is rebuilt only when the record changes.
    val semanticsCallback = remember(item) { PosterSemanticsCallback(item) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .semantics(mergeDescendants = false, properties = semanticsCallback),
        contentAlignment = Alignment.TopStart,
    ) {
        val posterUrl = item?.getTitle()
        if (!posterUrl.isNullOrEmpty()) {
            GlideImage(
                model = posterUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                val initial = item?.getSubtitle()?.take(1)?.uppercase() ?: "?"
                // The primary text color at 30% alpha keeps the letter faint against the card.
                Text(
                    text = initial,
                    color = colorResource(id = R.color.tv_text_primary).copy(alpha = 0.3f),
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
