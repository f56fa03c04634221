@file:JvmName("FileUtilsKt")

package app.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.dp
import catalog.MediaType2
import com.melrelio.app.R
import okio.Buffer
import java.io.EOFException

// Draws the media type's icon inside a tinted, bordered circle.
@Composable
fun drawMediaTypeIcon(mediaType: MediaType2?, modifier: Modifier, sizeDp: Float = LocalResources.current.getDimension(R.dimen.media_type_icon_size) / LocalDensity.current.density) {
    // Return early if no media type is specified
    val ktType: MediaType2 = mediaType ?: return
    // One color serves as the SrcIn icon tint and, at 22% alpha, as the border color.
    val iconColor = colorResource(id = R.color.server_card_bg_default)
    // Select icon and description by media type
    val iconRes = if (ktType == MediaType2.MOVIE) R.drawable.ic_file_generic else R.drawable.ic_info_username
    val contentDescription = if (ktType == MediaType2.MOVIE) R.string.media_type_movie else R.string.media_type_series
    val painter = painterResource(id = iconRes)
    val description = stringResource(id = contentDescription)
    // Padding is 19% of the size on each side; for example, 40 dp gives 7.6 dp padding and leaves
    // a 24.8 dp icon area.
    val iconSize = sizeDp.dp

    // Layout: circular icon with colored background, border, and padding
    val surfaceModifier = modifier
        .size(iconSize)
        .shadow(elevation = 5.dp, shape = CircleShape)
        .let { mod ->
            // Background tinted per media type
            val bgColor = colorResource(id = if (ktType == MediaType2.MOVIE) R.color.media_badge_movie_bg else R.color.media_badge_show_bg).copy(alpha = 0.88f)
            // The background comes after the shadow and before border and padding, so it fills the
            // whole circle at 88% alpha.
            mod.background(bgColor, CircleShape)
        }
        .border(0.5.dp, iconColor.copy(alpha = 0.22f), CircleShape)
        .padding(all = (sizeDp * 0.19f).dp)

    // Render the icon
    Image(
        painter = painter,
        contentDescription = description,
        modifier = surfaceModifier,
        colorFilter = BlendModeColorFilter(iconColor, BlendMode.SrcIn)
    )
}

// Returns true if the first code points of the buffer (up to 16, from at most 64 bytes)
// contain no control characters other than whitespace.
fun Buffer.isProbablyUtf8(): Boolean {
    return try {
        val prefix = Buffer()
        // Samples at most 64 bytes: a 1000-byte buffer copies 64, a 10-byte buffer copies all 10.
        // copyTo leaves the source buffer unread.
        val byteCount = size.coerceAtMost(64L)
        copyTo(prefix, 0L, byteCount)
        // At most 16 code points are checked; a prefix that ends cleanly before that counts as
        // text.
        repeat(16) {
            // An empty buffer returns true.
            if (prefix.exhausted()) {
                return true
            }
            // A multi-byte sequence cut short at the end of the prefix throws EOFException, which
            // gives false.
            val codePoint = prefix.readUtf8CodePoint()
            // Tab, newline and carriage return count as whitespace and pass; other control
            // characters such as NUL give false.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        true
    } catch (exception: EOFException) {
        // Invalid UTF-8 input, treat as binary
        false
    }
}
