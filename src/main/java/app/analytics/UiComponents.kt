/*
 * Collects small Compose building blocks for the search and home screens: text styling, icons, a
 * progress bar, a spinner, a section header and a card modifier, plus plain helpers for source
 * icons, keyword highlighting and response checks. Several composables wrap Android views through
 * AndroidView, with factory and update callbacks remembered so that views are updated only when
 * their keys change. SectionHeader combines StyledText, LoadingSpinner and TintedIcon, and reads
 * its palette from appColors. The JSON helpers turn malformed or incomplete scraper responses into
 * IOException.
 */
@file:JvmName("UiComponents")

package app.analytics

import android.widget.ImageView
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.data.model.MediaFolder
import com.google.gson.JsonParser as JsonTextParser
import app.home2.AppColors
import app.search.BadgeViewFactory
import app.search.FlaggedIndex
import app.search.GlideSetup
import app.search.ImageBinder
import app.search.ImageScaleFactory
import app.search.MediaCategoryBadgeBinder
import app.model.PlayerSource
import app.search.ProgressArcDrawer
import app.search.SemanticsAction
import app.search.TextSizes
import app.text.ImageViewFactory
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.melrelio.app.R
import java.io.IOException

@Composable
internal fun ToggleIcon(active: Boolean, modifier: Modifier) {
    // The factory is remembered without keys, so the view is created once. The update callback is
    // keyed on active, so each toggle gives AndroidView a new callback to apply.
    val factory = remember { BadgeViewFactory() }
    val update = remember(active) { MediaCategoryBadgeBinder(active) }
    AndroidView(factory, modifier.size(18.dp), update)
}

@Composable
@JvmName("TintedIcon")
fun TintedIcon(imageRes: Int, tint: Color, size: Dp, modifier: Modifier = Modifier) {
    Image(
        painterResource(imageRes),
        null,
        modifier.size(size),
        colorFilter = ColorFilter.tint(tint),
    )
}

@Composable
@JvmName("ProgressBar")
internal fun ProgressBar(
    progress: Double,
    progressColor: Color,
    trackColor: Color,
    height: Dp = 3.dp,
    modifier: Modifier = Modifier,
) {
    // 非有限值（NaN/无穷）按 0 处理
    val fraction = progress.takeIf { it.isFinite() }?.coerceIn(0.0, 1.0) ?: 0.0
    Box(
        modifier
            .fillMaxWidth()
            .height(height)
            .clip(CircleShape)
            .background(trackColor),
    ) {
        // The fill takes a fraction of the track's width. With fraction 0.25 on a 200dp track, it
        // draws 50dp, and the outer CircleShape clip rounds both ends.
        Box(
            Modifier
                .fillMaxWidth(fraction.toFloat())
                .fillMaxHeight()
                .clip(CircleShape)
                .background(progressColor),
        )
    }
}

@Composable
fun AndroidTextView(text: String?, size: Int, modifier: Modifier, scaled: Boolean = true) {
    // Each callback is keyed on the inputs it captures, so a new text or size replaces only the
    // update step and keeps the view.
    val factory = remember(scaled) { ImageScaleFactory(scaled) }
    val update = remember(text, size) { GlideSetup(text, size) }
    AndroidView(factory, modifier, update)
}

@Composable
internal fun SectionHeader(title: String, count: Int?, flag: Boolean = false, onSeeAll: (() -> Unit)?) {
    val colors = appColors()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(false, remember { SemanticsAction(0) })
            .padding(start = 20.dp, top = 18.dp, end = 20.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        StyledText(title, TextSizes.fontSize18, colors.textPrimary, Modifier.alignByBaseline(), FontWeight.Bold, 1)
        // A null or zero count is hidden, so an empty section shows only its title.
        if (count != null && count > 0) {
            StyledText(count.toString(), TextSizes.fontSize14, colors.textSecondary, Modifier.alignByBaseline(), FontWeight.Medium)
        }
        // The weighted spacer takes the leftover width and pushes the spinner and the "see all"
        // link to the end of the row.
        Box(Modifier.weight(1f))
        if (flag) {
            LoadingSpinner(colors.accent, 16.dp)
        }
        if (onSeeAll != null) {
            Row(
                modifier = Modifier
                    .alignByBaseline()
                    .clickable(onClick = onSeeAll)
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                StyledText(stringResource(R.string.ui_see_all), TextSizes.fontSize11, colors.textSecondary)
                TintedIcon(R.drawable.ic_inline_chevron, colors.textSecondary, 12.dp, Modifier.padding(start = 4.dp))
            }
        }
    }
}

@Composable
@JvmName("ProviderLogo")
fun ProviderLogo(logo: FlaggedIndex, tint: Color, size: Dp = 28.dp, modifier: Modifier = Modifier) {
    val colors = appColors()
    Box(
        modifier
            .size(size)
            .background(colors.logoBackground, RoundedCornerShape(size * 0.28f)),
        contentAlignment = Alignment.Center,
    ) {
        val factory = remember { ImageViewFactory(1) }
        // tint.value is the packed ULong form of the color; its bits are passed on as a Long.
        val update = remember(logo, tint) { ImageBinder(logo, tint.value.toLong()) }
        // The cast throws ClassCastException if the factory returns any view that is not an
        // ImageView.
        AndroidView({ factory(it) as ImageView }, Modifier.size(size * 0.62f), update)
    }
}

@Composable
@JvmName("LoadingSpinner")
internal fun LoadingSpinner(color: Color, size: Dp, modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition("spinner")
    // The animation goes from 0 to 360 degrees in 900ms with linear easing and restarts, so it
    // turns at a steady 400 degrees per second without a pause.
    val rotation by transition.animateFloat(
        0f,
        360f,
        infiniteRepeatable(tween(900, easing = LinearEasing), RepeatMode.Restart),
        "rotation",
    )
    val onDraw = remember(color) { ProgressArcDrawer(color.value.toLong()) }
    // The rotate modifier turns the whole canvas, so the drawer paints a still arc and the
    // animation supplies the motion.
    Canvas(modifier.size(size).rotate(rotation), onDraw)
}

internal fun getClassName(obj: android.view.KeyEvent.Callback?): String? {
    if (obj == null) {
        return null
    }
    // canonicalName is null for anonymous and local classes, so simpleName is used in those cases.
    return obj.javaClass.canonicalName ?: obj.javaClass.simpleName
}

@Composable
@JvmName("StyledAnnotatedText")
internal fun StyledAnnotatedText(
    text: AnnotatedString,
    fontSize: TextUnit,
    color: Color,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight = FontWeight.Normal,
    maxLines: Int,
) {
    // Unlike StyledText, this has no default for maxLines and always ellipsizes.
    BasicText(
        text,
        modifier,
        TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight),
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}

@Composable
@JvmName("StyledText")
internal fun StyledText(
    text: String,
    fontSize: TextUnit,
    color: Color,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight = FontWeight.Normal,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) {
    BasicText(
        text,
        modifier,
        TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight),
        overflow = overflow,
        maxLines = maxLines,
    )
}

// 按来源类型匹配图标
internal fun sourceIcon(s1: String?): FlaggedIndex {
    val iconRes = when (s1) {
        "baidu" -> R.drawable.ic_source_mark_baidu
        "aliyun" -> R.drawable.ic_source_mark_aliyun
        "115" -> R.drawable.ic_source_mark_115
        "smb" -> R.drawable.ic_source_mark_smb
        "webdav" -> R.drawable.ic_source_mark_webdav
        "emby" -> R.drawable.ic_source_mark_emby
        "jellyfin" -> R.drawable.ic_source_mark_jellyfin
        "plex" -> R.drawable.ic_source_mark_plex
        "iptv" -> R.drawable.ic_source_mark_iptv
        "feiniu" -> R.drawable.ic_source_mark_feiniu
        "evvanor" -> R.drawable.ic_source_mark_evvanor
        else -> R.drawable.ic_source_mark_default
    }
    return FlaggedIndex(iconRes, true)
}

internal fun folderIcon(folder: MediaFolder): FlaggedIndex {
    // Only file-server folders get this icon with the flag set to false. Every other folder is
    // decided by its first source.
    if (folder.type == FolderType.FILE_SERVER)
        return FlaggedIndex(R.drawable.ic_flagged_index, false)
    val source: PlayerSource? = folder.sources.firstOrNull()
    // A folder with no sources passes null and gets the default mark.
    return sourceIcon(source?.type)
}

// 关键词高亮 — Compose AnnotatedString
internal fun highlightKeyword(value: String, keyword: String, highlightColor: Color, isDark: Boolean): AnnotatedString = buildAnnotatedString {
    append(value)
    // A blank keyword leaves the text unstyled, which also avoids looping on an empty match.
    val kw = keyword.trim()
    if (kw.isEmpty()) return@buildAnnotatedString
    val style = SpanStyle(
        color = highlightColor,
        fontWeight = if (isDark) FontWeight.Bold else FontWeight.SemiBold,
    )
    var searchStart = 0
    while (true) {
        // Matching ignores case, and each search resumes after the previous match. So for "aa" in
        // "aaaa", matches at 0 and 2 are styled and the overlapping one at 1 is not.
        val idx = value.indexOf(kw, startIndex = searchStart, ignoreCase = true)
        if (idx < 0) break
        addStyle(style, idx, idx + kw.length)
        searchStart = idx + kw.length
        // With isDark false, the loop stops after the first match, so only the first occurrence is
        // styled.
        if (!isDark) break
    }
}

// 按比例缩放颜色原有的透明度
internal fun withAlpha(alpha: Float, color: Color): Color = color.copy(alpha = color.alpha * alpha)

@Throws(IOException::class)
internal fun parseTmdbJson(responseText: String): JsonElement {
    // Any parser exception is replaced by an IOException with a fixed message, and the original
    // cause is not attached.
    val parsed = runCatching { JsonTextParser.parseString(responseText) }
    val json = parsed.getOrElse { throw IOException("Invalid scraper JSON response") }
    if (json.isJsonObject) {
        val obj = json.asJsonObject
        // Only an explicit false counts as failure. If "success" is missing or not a boolean
        // primitive, asBoolean returns null or throws, and the check yields false.
        if (runCatching { obj["success"]?.asBoolean == false }.getOrDefault(false)) {
            val statusCode = runCatching { obj["status_code"]?.asInt }.getOrNull()
            // {"success":false,"status_code":7} gives "TMDB service returned an error (code 7)". A
            // missing or unreadable code drops the suffix.
            val detail = statusCode?.let { " (code $it)" }.orEmpty()
            throw IOException("TMDB service returned an error$detail")
        }
    }
    // Arrays and primitives skip the error check and are returned unchanged.
    return json
}

// channel 解析
internal fun resolveBuildChannel(timestamp: Long, buildTimestamp: Long, sourceNamePrefix: String?): DistributionAttribution {
    val buildChannel = "official"
    // Throws IllegalArgumentException if "official" is absent from KNOWN_CHANNELS.
    require(buildChannel in DistributionAttribution.KNOWN_CHANNELS)
    // A non-null prefix takes priority even when the timestamps match: "x" becomes "unknown" if it
    // is not a known channel. With no prefix, timestamp 5 and buildTimestamp 5 give "official",
    // and 0 or any mismatch gives "unknown".
    val channel = when {
        sourceNamePrefix != null -> sourceNamePrefix.takeIf { it in DistributionAttribution.KNOWN_CHANNELS } ?: "unknown"
        timestamp > 0 -> if (timestamp == buildTimestamp) buildChannel else "unknown"
        else -> "unknown"
    }
    return DistributionAttribution(channel)
}

// 校验详情响应：id 必须与请求一致，标题字段必须是非空字符串
internal fun requireSuccessfulDetail(json: JsonObject, expectedId: String, titleField: String) {
    // A missing id or JSON null gives null, because asString on JsonNull throws and is caught. A
    // numeric id 550 reads as "550".
    val id = runCatching { json.get("id")?.asString }.getOrNull()
    // A numeric title is rejected, because only string primitives count.
    val title = json.get(titleField)?.takeIf { it is JsonPrimitive && it.asJsonPrimitive.isString }?.asString
    if (id != expectedId || title.isNullOrBlank()) {
        throw IOException("Incomplete TMDB detail response")
    }
}

// 卡片样式工厂
internal fun Modifier.searchCard(colors: AppColors): Modifier {
    val shape = RoundedCornerShape(20.dp)
    // The shadow comes before the clip so it is drawn outside the rounded shape rather than
    // clipped away. The border comes after the background so it sits on top of it.
    return this
        .shadow(5.dp, shape, ambientColor = withAlpha(0.05f, colors.shadow), spotColor = withAlpha(0.08f, colors.shadow))
        .clip(shape)
        .background(colors.cardBackground, shape)
        .border(0.5.dp, withAlpha(0.28f, colors.outline), shape)
}

@Composable
internal fun appColors(): AppColors = AppColors(
    colorResource(R.color.accent_teal_default),
    colorResource(R.color.card_background),
    colorResource(R.color.image_placeholder_bg),
    colorResource(R.color.outline_soft),
    colorResource(R.color.text_inactive),
    colorResource(R.color.text_secondary_soft),
    colorResource(R.color.text_tertiary_soft),
    colorResource(R.color.media_badge_movie_bg),
    colorResource(R.color.search_card_muted),
    colorResource(R.color.selected_highlight),
    colorResource(R.color.avatar_background),
    colorResource(R.color.accent_graphite),
    colorResource(R.color.surface_elevated),
    colorResource(R.color.poster_placeholder_bg),
    colorResource(R.color.server_card_bg_warm),
    colorResource(R.color.container_selected),
    colorResource(R.color.accent_orange),
)
