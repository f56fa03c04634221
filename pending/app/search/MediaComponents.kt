package app.search

import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import android.content.res.Configuration
import app.analytics.folderIcon
import app.analytics.highlightKeyword
import app.analytics.searchCard
import app.analytics.sourceIcon as providerIcon
import app.analytics.withAlpha as scaledAlpha
import app.home2.AppColors
import app.home2.rememberAppColors
import com.bumptech.glide.Glide
import com.melrelio.app.data.model.MediaFolder

/** The search page's shared pieces: its palette, text, icons, cards and bars. */
object MediaComponents {

    @Composable
    fun colors(): AppColors = rememberAppColors(
        (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    )

    @Composable
    fun historyColors(): AppColors = colors()

    @Composable
    fun styledText(
        text: String,
        size: TextUnit,
        color: Color,
        modifier: Modifier = Modifier,
        fontWeight: FontWeight = FontWeight.Normal,
        maxLines: Int = Int.MAX_VALUE,
    ) = styledText(AnnotatedString(text), size, color, fontWeight, modifier, maxLines)

    @Composable
    fun styledText(
        text: AnnotatedString,
        fontSize: TextUnit,
        color: Color,
        fontWeight: FontWeight = FontWeight.Normal,
        modifier: Modifier = Modifier,
        maxLines: Int = Int.MAX_VALUE,
    ) {
        BasicText(
            text,
            modifier,
            TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight),
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
        )
    }

    @Composable
    fun text(
        text: String,
        fontSize: TextUnit,
        color: Color,
        modifier: Modifier = Modifier,
        fontWeight: FontWeight = FontWeight.Normal,
        maxLines: Int = Int.MAX_VALUE,
    ) = styledText(text, fontSize, color, modifier, fontWeight, maxLines)

    @Composable
    fun highlightedText(text: AnnotatedString, size: TextUnit, color: Color, maxLines: Int = Int.MAX_VALUE) =
        styledText(text, size, color, maxLines = maxLines)

    fun highlightQuery(value: String, query: String, highlight: Color, isDark: Boolean): AnnotatedString =
        highlightKeyword(value, query, highlight, isDark)

    fun highlightRanges(value: String, query: String, highlight: Color, isDark: Boolean): AnnotatedString =
        highlightKeyword(value, query, highlight, isDark)

    /** A tinted drawable [size] dp square. */
    @Composable
    fun icon(resId: Int, fg: Color, size: Int) = icon(size.dp, resId, fg)

    @Composable
    fun icon(size: Dp, iconRes: Int, tint: Color, modifier: Modifier = Modifier) {
        Image(painterResource(iconRes), null, modifier.size(size), colorFilter = ColorFilter.tint(tint))
    }

    @Composable
    fun chevron(color: Color, size: Int) = icon(R.drawable.ic_chevron_right_white_24dp, color, size)

    fun sourceIconFor(key: String?): FlaggedIndex = providerIcon(key)

    fun iconFor(folder: MediaFolder): FlaggedIndex = folderIcon(folder)

    /** A provider's icon; only icons flagged as tintable take [fg]. */
    @Composable
    fun sourceIcon(spec: FlaggedIndex?, fg: Color, size: Dp = 28.dp) {
        if (spec == null) return
        Image(
            painterResource(spec.index),
            null,
            Modifier.size(size),
            colorFilter = if (spec.selected) ColorFilter.tint(fg) else null,
        )
    }

    /** An image loaded from [url], showing [placeholderRes] while it loads and when there is none. */
    @Composable
    fun remoteImage(url: String?, placeholderRes: Int, modifier: Modifier, crop: Boolean) {
        AndroidView(
            factory = { ImageView(it) },
            modifier = modifier,
            update = { view ->
                view.scaleType = if (crop) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
                if (url == null) {
                    Glide.with(view).clear(view)
                    view.setImageResource(placeholderRes)
                } else {
                    Glide.with(view).load(url).placeholder(placeholderRes).error(placeholderRes).into(view)
                }
            },
        )
    }

    fun alpha(alpha: Float, color: Color): Color = scaledAlpha(alpha, color)

    fun withAlpha(alpha: Float, color: Color): Color = scaledAlpha(alpha, color)

    fun cardModifier(modifier: Modifier, colors: AppColors): Modifier = modifier.searchCard(colors)

    fun sectionBackground(modifier: Modifier, colors: AppColors): Modifier =
        modifier.background(colors.cardBackground, RoundedCornerShape(16.dp))

    @Composable
    fun progressBar(progress: Float, color: Color, trackColor: Color, thickness: Dp) {
        Box(Modifier.fillMaxWidth().height(thickness).clip(CircleShape).background(trackColor)) {
            Box(Modifier.fillMaxWidth(progress.coerceIn(0f, 1f)).fillMaxHeight().clip(CircleShape).background(color))
        }
    }

    /** The bar under the results that appends the next page; without an action it is dimmed and inert. */
    @Composable
    fun filterBar(label: String, count: Int, enabled: Boolean, action: (() -> Unit)?) {
        val colors = colors()
        val active = enabled && action != null
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .alpha(if (active) 1f else 0.5f)
                .clickable(enabled = active) { action?.invoke() }
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            styledText(label, FontSizes.subtitleSize, colors.accent, fontWeight = FontWeight.Medium)
            styledText(count.toString(), FontSizes.captionSize, colors.textTertiary)
        }
    }
}
