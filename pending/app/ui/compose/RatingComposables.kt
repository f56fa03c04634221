/*
 * Renders rating badges and the title header for catalog items on TV screens. SourceLogo draws a
 * small mark for a rating source. RatingRow pairs each mark with a locale-formatted score and a
 * single spoken label. TitleHeader keeps a decoded logo bitmap in remembered state that a launched
 * effect fills. It shows the title as text until that state holds a bitmap and a fitted logo size
 * exists, then shows the logo, followed by an optional subtitle.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import catalog.CatalogLogoImage
import catalog.CatalogRating
import catalog.ImageRequestFactory
import java.text.NumberFormat
import kotlin.math.min

/**
 * Draws a mark for the known sources, with every size derived from one base value. Any other
 * source string matches no branch, so nothing is emitted and RatingRow shows only the score.
 */
@Composable
fun SourceLogo(source: String) {
    // Every dimension below is this base times a factor, so changing it rescales all marks
    // together.
    val size = 14f
    val textStyle = TextStyle(platformStyle = PlatformTextStyle())
    when (source) {
        "imdb" -> {
            // The IMDb badge is a pill about 11.5dp tall (14 × 0.8235), with corners of about
            // 1.6dp and about 2.5dp of horizontal padding around the text.
            Box(
                modifier = Modifier
                    .height((size * 0.82352941f).dp)
                    .background(
                        colorResource(2131099839),
                        RoundedCornerShape((size * 0.11764706f).dp)
                    )
                    .padding(horizontal = (size * 0.17647059f).dp),
                contentAlignment = Alignment.Center,
            ) {
                // Font size and line height are both about 7.4sp, so the text box stays no taller
                // than the glyphs. Letter spacing is tightened by about 0.4sp.
                Text(
                    text = "IMDb",
                    color = colorResource(2131099840),
                    fontSize = (size * 0.52941176f).sp,
                    fontWeight = FontWeight.Black,
                    lineHeight = (size * 0.52941176f).sp,
                    letterSpacing = (-(size * 0.02941176f)).sp,
                    style = textStyle,
                )
            }
        }

        "douban" -> {
            // A 14dp square with corners of about 2.5dp, holding one glyph of about 10.7sp.
            Box(
                modifier = Modifier
                    .size(size.dp)
                    .background(
                        colorResource(2131099837),
                        RoundedCornerShape((size * 0.17647059f).dp)
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "豆",
                    color = colorResource(2131099838),
                    fontSize = (size * 0.76470588f).sp,
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = (size * 0.76470588f).sp,
                    style = textStyle,
                )
            }
        }

        "tomatoes", "popcorn", "trakt" -> {
            // These three sources use drawable marks about 12.4dp square. "trakt" and "tomatoes"
            // each pick their own resource, and "popcorn" takes the fallback one.
            Image(
                painter = painterResource(
                    when (source) {
                        "trakt" -> 2131231233
                        "tomatoes" -> 2131231232
                        else -> 2131231231
                    }
                ),
                contentDescription = null,
                modifier = Modifier.size((size * 0.88235294f).dp),
                contentScale = androidx.compose.ui.layout.ContentScale.Fit,
            )
        }
    }
}

/**
 * Lays out one compact group per rating, 10dp apart. Each group has the source mark followed by
 * its score, drawn in the caller's color and text style.
 */
@Composable
fun RatingRow(
    ratings: List<CatalogRating>,
    color: Color,
    textStyle: TextStyle,
) {
    val configuration = LocalConfiguration.current

    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (rating in ratings) {
            val number = run {
                // Formats with the first locale of the current configuration, so decimal
                // separators follow the device setting. A new formatter is built for each rating.
                val format = NumberFormat.getNumberInstance(configuration.locales.get(0))
                format.minimumFractionDigits = 0
                // Whole values print without a fraction and others keep at most one decimal digit,
                // so 7.0 shows as "7".
                format.maximumFractionDigits = 1
                val value = format.format(rating.value)
                // On an English locale, 7.0 on scale 10 gives "7", 85 on scale 100 from "tomatoes"
                // gives "85%", and 3.5 on scale 5 gives "3.5 / 5". A scale of 100 from any other
                // source falls to the " / 100" form.
                when {
                    rating.scale == 10.0 -> value
                    rating.scale == 100.0 && rating.source in setOf("trakt", "tomatoes", "popcorn") ->
                        "$value%"
                    else -> "$value / ${format.format(rating.scale)}"
                }
            }
            // clearAndSetSemantics drops the inner text's own semantics. Screen readers therefore
            // hear one label built by catalogRatingLabel from source, value and scale, instead of
            // the bare number.
            Row(
                modifier = Modifier.clearAndSetSemantics {
                    contentDescription = catalogRatingLabel(
                        source = rating.source,
                        value = rating.value,
                        scale = rating.scale,
                    )
                },
                horizontalArrangement = Arrangement.spacedBy(3.33333333f.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SourceLogo(rating.source)
                Text(
                    text = number,
                    color = color,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    style = textStyle,
                )
            }
        }
    }
}

/**
 * Shows the title as a logo image when one can be fitted and loaded, otherwise as up to two lines
 * of 31sp text. An optional subtitle sits after it, and the whole row is limited to 520dp.
 */
@Composable
fun TitleHeader(
    title: String,
    subtitle: String?,
    logoImage: CatalogLogoImage?,
    imageKey: Pair<*, *>?,
    color: Color,
    textStyle: TextStyle,
) {
    val context = LocalContext.current.applicationContext
    val density = LocalDensity.current.density
    // Fits the logo inside a 240 by 180 box while keeping its aspect ratio. A 400×100 logo (ratio
    // 4) becomes 240×60, and a 100×100 logo becomes 180×180. A missing or invalid logo yields
    // null.
    val logoSize = logoImage?.takeIf { it.isValid }?.let { image ->
        val aspectRatio = image.width.toFloat() / image.height
        val targetWidth = minOf(240f, 180f * aspectRatio)
        LogoSize(targetWidth, targetWidth / aspectRatio)
    }
    // A request is built only when a fitted size exists, so the load task gets a null model for
    // missing or invalid logos.
    val model = if (logoImage == null || logoSize == null) null
    else ImageRequestFactory.logo(logoImage.filePath)
    // Keyed on the logo and imageKey, so switching either one drops the old bitmap, and the text
    // title shows until a new bitmap is stored.
    var logoBitmap by remember(logoImage, imageKey) { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(imageKey, logoImage, density) {
        // The task works on a local state seeded with the current bitmap. Its final value is
        // copied into logoBitmap only after run returns. A density change reruns the load with
        // that same seed.
        val loaded = mutableStateOf(logoBitmap)
        LoadBitmapTask(model, logoSize, context, density, loaded).run()
        logoBitmap = loaded.value
    }

    Row(
        modifier = Modifier.widthIn(max = 520.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        val bitmap = logoBitmap
        val size = logoSize
        // Both the bitmap and the fitted size must be present. Reading them into locals first lets
        // the smart cast apply, which the delegated state would not allow.
        if (bitmap != null && size != null) {
            // weight with fill set to false lets the logo shrink to make room for the subtitle
            // without being stretched. Aligning by measured height puts the logo's bottom edge on
            // the subtitle's first baseline.
            Layout(
                content = {
                    Image(
                        bitmap = bitmap,
                        contentDescription = title,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                },
                modifier = Modifier
                    .weight(1f, fill = false)
                    .alignBy { it.measuredHeight }
                    .semantics { heading() },
                measurePolicy = remember(size) {
                    // The logo is laid out at its fitted size, limited by the available space.
                    MeasurePolicy { measurables, constraints ->
                        val width = min(size.width.dp.roundToPx(), constraints.maxWidth)
                        // Each dimension is capped on its own, so a narrow row can cut the width
                        // while the height stays. The child gets that exact size, and
                        // ContentScale.Fit keeps the bitmap's proportions inside it.
                        val height = min(size.height.dp.roundToPx(), constraints.maxHeight)
                        val placeables = measurables.map { it.measure(Constraints.fixed(width, height)) }
                        layout(width, height) {
                            placeables.forEach { it.place(0, 0) }
                        }
                    }
                },
            )
        } else {
            // The text fallback aligns on its first baseline, matching the subtitle, and is
            // ellipsized past two lines.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .alignBy(FirstBaseline)
                    .semantics { heading() },
                color = color,
                fontSize = 31.sp,
                fontWeight = FontWeight.SemiBold,
                style = textStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        // A null or blank subtitle is left out entirely. Otherwise it is drawn with alpha set to
        // 0.85, whatever alpha the caller's color had.
        subtitle?.takeIf { it.isNotBlank() }?.let {
            Text(
                text = it,
                modifier = Modifier.alignBy(FirstBaseline),
                color = color.copy(alpha = 0.85f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                style = textStyle,
            )
        }
    }
}
