/*
 * Builds the visual layers of an episode card and a helper for styled text. playerOverlayContent
 * returns a composable lambda run in a BoxScope that stacks, back to front, the cropped thumbnail,
 * a gradient over the lower half, a top row of optional icons, an optional time label and an
 * optional progress track, each driven by the card's flags and values. typefaceSpanApplier returns
 * a lambda that resolves a Typeface from a SpanStyle and sets it as a TypefaceSpan on a range of
 * the given Spannable. When the style leaves them unset, weight and style default to Normal and
 * synthesis defaults to All.
 */
package app.ui.compose

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.melrelio.app.ui.player.TvEpisodeMetadata
import com.melrelio.app.ui.player.toMinuteMarks
import app.media.LocationRecord
import text.TypefaceResolver

/**
 * Surface content of a card: the thumbnail, a bottom gradient, a row of status icons,
 * an optional duration badge and an optional progress bar.
 */
@OptIn(ExperimentalGlideComposeApi::class)
fun playerOverlayContent(
    card: TvEpisodeMetadata,
    item: LocationRecord
): @Composable BoxScope.() -> Unit = {
    Box(Modifier.fillMaxSize()) {
        // Drawn first, so every later child of this Box paints over it. Crop keeps the image's
        // aspect ratio, scales it to cover the whole card and cuts off what overflows.
        GlideImage(
            model = card.imageUrl,
            contentDescription = item.episodeTitle,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Darkens the lower half so the badges stay readable.
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0.0f to Color.Transparent,
                        0.5f to Color.Transparent,
                        1.0f to colorResource(2131099841).copy(alpha = 0.42f)
                    )
                )
        )
        // The enclosing Box sets no content alignment, so this row sits at the top-start corner,
        // spans the full width and is inset 5dp on every side.
        Row(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .padding(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (card.showLeadingIcon) {
                Icon(
                    painter = painterResource(2131231286),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = colorResource(2131099847)
                )
            }
            // Takes all leftover width, so the leading icon stays at the start and the badge at
            // the end whether or not either one is shown.
            Spacer(Modifier.weight(1.0f))
            // A 15.5dp circle of semi-transparent colour with a 7.5dp icon centred inside, so the
            // icon covers about half the circle's width.
            if (card.showTrailingBadge) {
                Box(
                    modifier = Modifier
                        .size(15.5.dp)
                        .background(colorResource(2131099841).copy(alpha = 0.68f), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(2131231032),
                        contentDescription = null,
                        modifier = Modifier.size(7.5.dp),
                        tint = colorResource(2131099787)
                    )
                }
            }
        }
        // A null result means no time label at all. Otherwise the result splits into a nullable
        // position and a duration.
        val minuteMarks = toMinuteMarks(card)
        if (minuteMarks != null) {
            val (position, duration) = minuteMarks
            // Without a position only the duration is shown. With one, both values go through the
            // same formatter and are joined as "position / duration".
            val label = if (position == null) {
                DurationFormat.format(duration)
            } else {
                "${DurationFormat.format(position)} / ${DurationFormat.format(duration)}"
            }
            // The modifier order matters. The outer padding offsets the label from the corner, the
            // background is drawn inside that offset, and the inner padding spaces the text from
            // the background's edge. The 8dp bottom offset keeps the label clear of the 2.5dp
            // progress track along the bottom.
            Text(
                text = label,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 5.dp, bottom = 8.dp)
                    .background(
                        colorResource(2131099841).copy(alpha = 0.64f),
                        RoundedCornerShape(3.5.dp)
                    )
                    .padding(horizontal = 5.dp, vertical = 2.5.dp),
                color = colorResource(2131099827).copy(alpha = 0.94f),
                fontSize = 9.sp,
                lineHeight = 11.sp,
                maxLines = 1
            )
        }
        // Copied to a local so that the null check smart-casts it for use inside the track.
        val progress = card.progress
        if (progress != null) {
            // Track along the bottom edge, filled up to the watched fraction.
            Box(
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 5.dp)
                    .fillMaxWidth(1.0f)
                    .height(2.5.dp)
                    .background(colorResource(2131099827).copy(alpha = 0.3f), CircleShape)
            ) {
                // The progress value is taken as a fraction of the track's width, which already
                // excludes the 5dp side insets. For example, 0.25 fills the first quarter and 1.0
                // fills the whole track.
                Box(
                    Modifier
                        .fillMaxWidth(progress.toFloat())
                        .fillMaxHeight()
                        .background(colorResource(2131099787), CircleShape)
                )
            }
        }
    }
}

/** Sets a [TypefaceSpan] resolved from the span style's font attributes on the given range. */
fun typefaceSpanApplier(
    spannable: Spannable,
    resolver: TypefaceResolver
): (SpanStyle, Int, Int) -> Unit = { style, start, end ->
    val typeface: Typeface = AndroidParagraphIntrinsics.a(
        resolver.intrinsics,
        style.fontFamily,
        style.fontWeight ?: FontWeight.Normal,
        style.fontStyle ?: FontStyle.Normal,
        style.fontSynthesis ?: FontSynthesis.All
    )
    spannable.setSpan(TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
