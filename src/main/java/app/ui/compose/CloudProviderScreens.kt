/*
 * Builds a screen for picking a new source: ProviderPicker turns the two SourceCatalog lists into
 * titled sections of tappable rows that all report to one callback, and hands them with a banner
 * to ProviderScreen. ProviderScreen resolves a colour palette, a scale factor and the system-bar
 * and cutout insets, then stacks HeaderLogo, CloudBanner and SectionList in a scrolling column
 * that fades in. SectionList draws each section as a caption over ProviderItemList, which puts
 * dividers between ProviderItem rows. Layout callbacks pass measured sizes and positions from
 * SectionList back into state held by ProviderScreen. normalizeId is a separate helper that turns
 * a positive decimal id string into canonical form.
 */
package app.ui.compose

import android.animation.ValueAnimator
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.sources.BannerStyle
import app.sources.CloudWatermark
import app.sources.RowAccessory
import app.sources.SourceLandingProviderSpec
import app.sources.SourceLandingRow
import app.sources.SourceLandingSection
import app.sources.LogoWatermark
import app.sources.ProviderState
import app.sources.SourceCatalog
import app.sources.SourceLandingBanner
import com.melrelio.app.R
import kotlin.comparisons.maxOf

// 选择网盘源的页面：网盘 + 网络协议两个分组，点击某一行回调对应的 spec
@Composable
fun ProviderPicker(onSelectCloudProvider: (SourceLandingProviderSpec) -> Unit, enabled: Boolean = true) {
    // Strings are resolved with stringResource on each composition, so the banner follows locale
    // changes; CloudWatermark selects the cloud artwork branch in CloudBanner.
    val banner = SourceLandingBanner(
        title = stringResource(R.string.add_source_sheet_banner_title),
        message = stringResource(R.string.add_source_sheet_banner_message),
        artwork = CloudWatermark(),
    )
    // Each drive spec becomes one row with no subtitle and the ADD accessory, so ProviderItem
    // shows only a title line and the add-circle icon. The click lambda captures its own spec, so
    // the callback receives exactly the spec of the tapped row.
    val webDavSection = SourceLandingSection(
        id = "drives",
        title = stringResource(R.string.source_hub_section_webdav),
        rows = SourceCatalog.cloudDriveSources.map { spec ->
            SourceLandingRow(
                id = spec.type,
                iconRes = spec.iconRes,
                title = stringResource(spec.nameRes),
                subtitle = null,
                accessory = RowAccessory.ADD,
                onClick = { onSelectCloudProvider(spec) },
            )
        },
    )
    // Uses the same row mapping as the drives section, but over the network share list. Both
    // sections call the same callback, so the caller can tell them apart only by the spec it
    // receives.
    val networkProtocolsSection = SourceLandingSection(
        id = "protocols",
        title = stringResource(R.string.source_hub_section_other),
        rows = SourceCatalog.networkShareSources.map { spec ->
            SourceLandingRow(
                id = spec.type,
                iconRes = spec.iconRes,
                title = stringResource(spec.nameRes),
                subtitle = null,
                accessory = RowAccessory.ADD,
                onClick = { onSelectCloudProvider(spec) },
            )
        },
    )
    // The list order is the display order: drive rows come first, protocol rows second.
    ProviderScreen(banner = banner, sections = listOf(webDavSection, networkProtocolsSection))
}

/**
 * Draws a rounded gradient card with a large rotated watermark in the bottom-end corner and a
 * title and message on top. Sizes for REGULAR scale with `scale`; LARGE and PANEL use fixed
 * values. For example, REGULAR at scale 1.2 gives a width of 141.6dp and a corner radius of
 * 26.4dp.
 */
@androidx.compose.runtime.Composable
private fun CloudBanner(
    banner: SourceLandingBanner,
    bannerStyle: BannerStyle,
    scale: Float,
    palette: ProviderState,
    modifier: Modifier,
    showPanelLogo: Boolean = true,
) {
    // `width` is not the card width. It sizes the watermark and sets the text's end padding at 55%
    // of itself; for LARGE that is 180dp, so the text keeps 99dp clear on the end side.
    val width = when (bannerStyle) {
        BannerStyle.REGULAR -> (118f * scale).dp
        BannerStyle.LARGE -> 180.dp
        BannerStyle.PANEL -> 112.dp
    }
    val cornerRadius = if (bannerStyle == BannerStyle.REGULAR) (22f * scale).dp else 24.dp
    // radialGradient takes its radius in pixels, so 260dp is converted first; at density 3 that is
    // 780px.
    val largeRadius = with(androidx.compose.ui.platform.LocalDensity.current) { 260.dp.toPx() }
    val titleStyle = when (bannerStyle) {
        BannerStyle.REGULAR -> TextStyle(
            color = palette.bannerColor,
            fontSize = (22f * scale).sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = (28f * scale).sp,
        )
        BannerStyle.LARGE -> TextStyle(
            color = palette.bannerColor,
            fontSize = 28.sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = 35.sp,
        )
        BannerStyle.PANEL -> TextStyle(
            color = palette.bannerColor,
            fontSize = 22.sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = 28.sp,
        )
    }
    // Only LARGE uses a fixed message size; REGULAR and PANEL both scale it, for example 13sp ×
    // 1.2 = 15.6sp.
    val messageStyle = if (bannerStyle == BannerStyle.LARGE) {
        TextStyle(
            color = palette.bannerColor.copy(alpha = 0.88f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
        )
    } else {
        TextStyle(
            color = palette.bannerColor.copy(alpha = 0.88f),
            fontSize = (13f * scale).sp,
            fontWeight = FontWeight.Normal,
            lineHeight = (19f * scale).sp,
        )
    }
    val contentPadding = if (bannerStyle == BannerStyle.LARGE) 28.dp else 18.dp
    val shape = RoundedCornerShape(cornerRadius)

    // The order matters. The shadow comes before the clip so it is drawn outside the rounded
    // shape. The clip comes before both backgrounds so the linear gradient and the top-left radial
    // highlight stay inside the rounded corners.
    Box(
        modifier = modifier
            .shadow(
                elevation = 14.dp,
                shape = shape,
                ambientColor = palette.gradientEnd.copy(alpha = 0.28f),
                spotColor = palette.gradientEnd.copy(alpha = 0.28f),
            )
            .clip(shape)
            .background(Brush.linearGradient(listOf(palette.gradientStart, palette.gradientEnd)))
            // 高光层
            .background(
                Brush.radialGradient(
                    colors = listOf(palette.bannerColor.copy(alpha = 0.22f), Color.Transparent),
                    center = Offset.Zero,
                    radius = largeRadius,
                ),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // 右下角水印：logo 或云朵
        when (banner.artwork) {
            // The artwork is aligned bottom-end and then pushed further out by the offset, so part
            // of it falls past the edge and is cut off by the Box clip. For LARGE the logo is
            // 180dp, shifted 25.2dp right and 39.6dp down, and rotated −14°.
            LogoWatermark -> {
                Image(
                    painter = painterResource(R.drawable.logo),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .offset(x = width * 0.14f, y = width * 0.22f)
                        .size(width)
                        .rotate(-14f),
                    contentScale = ContentScale.Fit,
                )
            }
            is CloudWatermark -> {
                // The cloud is drawn at 1.2 × width and tinted with the banner colour at 20%
                // alpha, so it reads as a faint mark rather than an icon.
                Image(
                    painter = painterResource(R.drawable.ic_empty_cloud),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .offset(x = width * 0.20f, y = width * 0.24f)
                        .size(width * 1.2f)
                        .rotate(-14f),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(palette.bannerColor.copy(alpha = 0.20f)),
                )
            }
        }

        // The Column is declared after the watermark, so the text draws on top of it. Only
        // non-REGULAR styles fill the height, which gives the PANEL weight spacer room to push the
        // text down; REGULAR wraps its content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (bannerStyle != BannerStyle.REGULAR) Modifier.fillMaxHeight() else Modifier)
                .padding(contentPadding)
                .padding(end = width * 0.55f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // In PANEL style an optional logo row sits at the top, and a spacer with weight 1 and
            // at least 12dp of height pushes the title and message to the bottom.
            if (bannerStyle == BannerStyle.PANEL) {
                // showPanelLogo 为 false 时不显示 logo，下方 weight spacer 仍把文字推到底部
                if (showPanelLogo) {
                    // mergeDescendants lets the two images, which have null descriptions, be
                    // announced as one element with a single description.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        modifier = Modifier.semantics(mergeDescendants = true) { contentDescription = "Nimbus 网盘" },
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_brand_wordmark),
                            contentDescription = null,
                            modifier = Modifier.size(width = 49.dp, height = 36.dp),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(palette.bannerColor),
                        )
                        Image(
                            painter = painterResource(R.drawable.logo),
                            contentDescription = null,
                            modifier = Modifier.size(36.dp),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
                androidx.compose.foundation.layout.Spacer(
                    Modifier
                        .weight(1f, fill = true)
                        .heightIn(min = 12.dp),
                )
            }
            // The title stops at three lines with an ellipsis. The message has no line limit, so a
            // long message makes the text column taller.
            BasicText(
                text = banner.title,
                style = titleStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            BasicText(
                text = banner.message,
                style = messageStyle,
                modifier = Modifier.padding(top = 6.dp),
            )
        }
    }
}

/**
 * Shows the wordmark, tinted with primaryColor, beside the app logo at fixed sizes that ignore
 * `scale`. Merged semantics make the pair one accessibility element.
 */
@androidx.compose.runtime.Composable
private fun HeaderLogo(palette: ProviderState, modifier: Modifier) {
    Row(
        modifier = modifier.semantics(mergeDescendants = true) { contentDescription = "Nimbus" },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Image(
            painter = painterResource(R.drawable.ic_brand_wordmark),
            contentDescription = null,
            modifier = Modifier.size(width = 60.dp, height = 44.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(palette.primaryColor),
        )
        Image(
            painter = painterResource(R.drawable.logo),
            contentDescription = null,
            modifier = Modifier.size(44.dp),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Wraps a section's rows in one rounded card. Dark mode draws a faint accent border, and light
 * mode draws a soft shadow at 5% alpha. In both cases the clip comes before the background so the
 * card fill follows the corners.
 */
@androidx.compose.runtime.Composable
private fun ProviderItemList(
    items: List<SourceLandingRow>,
    scale: Float,
    palette: ProviderState,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape((18f * scale).dp)
    // 深色模式用细描边，浅色模式用 shadowColor*0.05 的弱阴影
    val listShadow: Modifier = if (palette.isDark) {
        Modifier.clip(shape)
            .background(palette.cardBackground)
            .border(width = 1.dp, color = palette.accentColor.copy(alpha = 0.05f), shape = shape)
    } else {
        Modifier.shadow(
            elevation = 8.dp,
            shape = shape,
            ambientColor = palette.shadowColor.copy(alpha = 0.05f),
            spotColor = palette.shadowColor.copy(alpha = 0.05f),
        )
            .clip(shape)
            .background(palette.cardBackground)
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .then(listShadow),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A divider goes before every row except the first, so n rows get n − 1 dividers. At scale
        // 1 the 58dp indent equals the row's 10dp start padding plus the 36dp icon box plus 12dp
        // spacing, so the line starts where the text does.
        items.forEachIndexed { index, item ->
            if (index > 0) {
                val indent = 58f * scale
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = indent.dp)
                        .height(0.5.dp)
                        .background(palette.dividerColor),
                )
            }
            ProviderItem(item, scale, palette)
        }
    }
}

/**
 * Renders one tappable row: an icon in a rounded square, a title with an optional subtitle, and an
 * accessory icon at the end. The default indication is turned off, so press feedback comes only
 * from the 8% accent background driven by `pressed`.
 */
@androidx.compose.runtime.Composable
private fun ProviderItem(row: SourceLandingRow, scale: Float, palette: ProviderState) {
    // remember keeps the same interaction source across recompositions. A new source each time
    // would drop the pressed state while a finger is down.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // Symbol-style icons are drawn smaller (17dp against 22dp at scale 1) inside the same 36dp
    // box.
    val iconSize = if (row.isSymbolIcon) (17f * scale).dp else (22f * scale).dp
    // The background and clickable come before the padding, so both the press highlight and the
    // touch target cover the whole row, padding included.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = (52f * scale).dp)
            .background(if (pressed) palette.accentColor.copy(alpha = 0.08f) else Color.Transparent)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = row.onClick,
            )
            .padding(start = 10.dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // 圆角正方形 icon 容器
        Box(
            modifier = Modifier
                .size((36f * scale).dp)
                .clip(RoundedCornerShape((10f * scale).dp))
                .background(palette.iconBackground),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(row.iconRes),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(palette.primaryColor),
            )
        }
        // weight(1f) makes the text column take all remaining width, which keeps the accessory
        // icon pinned to the end; the title is cut to one line.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            BasicText(
                text = row.title,
                style = TextStyle(
                    color = palette.primaryColor,
                    fontSize = (16f * scale).sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = (21f * scale).sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // subtitle is copied into a local so the null check can smart-cast it. Rows built by
            // ProviderPicker always have null here, so they show no second line.
            val sub = row.subtitle
            if (sub != null) {
                BasicText(
                    text = sub,
                    style = TextStyle(
                        color = palette.secondaryColor,
                        fontSize = (12f * scale).sp,
                        lineHeight = (16f * scale).sp,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // The ADD accessory shows the add-circle icon, and any other accessory value falls back to
        // the chevron.
        Image(
            painter = painterResource(
                if (row.accessory == RowAccessory.ADD) R.drawable.ic_add_circle else R.drawable.ic_chevron_right
            ),
            contentDescription = null,
            modifier = Modifier.size((14f * scale).dp),
            colorFilter = ColorFilter.tint(palette.secondaryColor),
        )
    }
}

/**
 * Lays out sections 16dp apart, each as a caption over its card with 8dp between them. The
 * columnWidth state is remembered inside the loop, so it is tied to the section's position in the
 * list rather than to its id.
 */
@androidx.compose.runtime.Composable
private fun SectionList(
    sections: List<SourceLandingSection>,
    scale: Float,
    palette: ProviderState,
    onDesiredWidth: (Float) -> Unit,
    onTopChanged: (Int, Float, Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Reports the full list width in pixels each time this column is placed or moved.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .onGloballyPositioned { onDesiredWidth(it.size.width.toFloat()) },
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        sections.forEachIndexed { index, section ->
            val columnWidth = remember { mutableFloatStateOf(0f) }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coords ->
                        columnWidth.floatValue = coords.size.width.toFloat()
                    },
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                BasicText(
                    text = section.title,
                    style = TextStyle(
                        color = palette.secondaryColor,
                        fontSize = (12f * scale).sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = (16f * scale).sp,
                    ),
                    modifier = Modifier.padding(start = 4.dp),
                )
                // Each placement reports the section's index, the card's top edge in window
                // pixels, and the width last stored for the surrounding section column.
                ProviderItemList(
                    section.rows,
                    scale,
                    palette,
                    modifier = Modifier.onGloballyPositioned { coords ->
                        val top = coords.positionInWindow().y
                        onTopChanged(index, top, columnWidth.floatValue)
                    },
                )
            }
        }
    }
}

/**
 * Full-screen host for the banner and sections, which owns the palette, the scale factor, the
 * inset padding, the fade-in and the layout state.
 */
@androidx.compose.runtime.Composable
fun ProviderScreen(
    banner: SourceLandingBanner,
    sections: List<SourceLandingSection>,
    modifier: Modifier = Modifier,
) {
    // Night mode is read straight from the configuration's uiMode bits. The result goes into the
    // palette and chooses between the border and shadow card styles.
    val isDark = (androidx.compose.ui.platform.LocalConfiguration.current.uiMode and
        android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
    val background = colorResource(R.color.hah_setting_blur_bg)
    val palette = ProviderState(
        background,
        colorResource(R.color.hah_setting_item_bg),
        colorResource(R.color.hah_text_primary),
        colorResource(R.color.hah_text_secondary),
        colorResource(R.color.iOS),
        colorResource(R.color.hah_icon_bg),
        colorResource(R.color.hah_banner_widget_bg),
        colorResource(R.color.hah_banner_gradient_start),
        colorResource(R.color.hah_banner_gradient_end),
        colorResource(R.color.hah_divider),
        colorResource(R.color.hah_player_hud_bg),
        isDark,
    )
    // Screens whose smallest width is at least 600dp get 1.2× sizes; every other screen uses 1×.
    val scale = if (androidx.compose.ui.platform.LocalConfiguration.current.smallestScreenWidthDp >= 600) 1.2f else 1f
    val density = androidx.compose.ui.platform.LocalDensity.current
    val layoutDirection = androidx.compose.ui.platform.LocalLayoutDirection.current
    val statusBars = WindowInsets.statusBars.asPaddingValues()
    val navigationBars = WindowInsets.navigationBars.asPaddingValues()
    val displayCutout = WindowInsets.displayCutout.asPaddingValues()
    // Each edge takes the larger of the bar inset and the cutout inset. For example, a 24dp status
    // bar and a 32dp cutout give 32dp of top padding.
    val topPadding = maxOf(statusBars.calculateTopPadding(), displayCutout.calculateTopPadding())
    val bottomPadding = maxOf(navigationBars.calculateBottomPadding(), displayCutout.calculateBottomPadding())
    // This value is applied as `start` padding. In RTL, start is the physical right side, so the
    // right-hand insets are chosen there; rightPadding mirrors this for `end`.
    val leftPadding = kotlin.comparisons.maxOf(
        if (layoutDirection == androidx.compose.ui.unit.LayoutDirection.Ltr) navigationBars.calculateLeftPadding(layoutDirection) else navigationBars.calculateRightPadding(layoutDirection),
        if (layoutDirection == androidx.compose.ui.unit.LayoutDirection.Ltr) displayCutout.calculateLeftPadding(layoutDirection) else displayCutout.calculateRightPadding(layoutDirection),
    )
    val rightPadding = kotlin.comparisons.maxOf(
        if (layoutDirection == androidx.compose.ui.unit.LayoutDirection.Ltr) navigationBars.calculateRightPadding(layoutDirection) else navigationBars.calculateLeftPadding(layoutDirection),
        if (layoutDirection == androidx.compose.ui.unit.LayoutDirection.Ltr) displayCutout.calculateRightPadding(layoutDirection) else displayCutout.calculateLeftPadding(layoutDirection),
    )
    // When system animations are disabled, fade starts at 1, so the content appears at once and
    // animateTo has nothing left to animate.
    val fade = remember { Animatable(if (ValueAnimator.areAnimatorsEnabled()) 0f else 1f) }

    // Keyed on Unit, the effect runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        fade.animateTo(1f)
    }

    // Both values are written from layout callbacks. Only the first section updates
    // contentTopInWindow, converting pixels to dp: 660px at density 2.75 becomes 240dp.
    var contentTopInWindow by remember { mutableFloatStateOf(0f) }
    var maxContentWidthPx by remember { mutableFloatStateOf(0f) }

    // The tint is centred on the top-left corner with a radius equal to the longer side, so it
    // fades to transparent by the far edge along that side.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(background)
            .drawBehind {
                val center = Offset(0f, 0f)
                drawRect(
                    Brush.radialGradient(
                        colors = listOf(palette.accentColor.copy(alpha = 0.14f), Color.Transparent),
                        center = center,
                        radius = maxOf(size.width, size.height),
                    )
                )
            },
    ) {
        // The modifier order matters. The inset padding stays fixed outside the scroll area,
        // graphicsLayer fades the whole column, and the inner 40dp/32dp padding scrolls with the
        // content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = leftPadding, top = topPadding, end = rightPadding, bottom = bottomPadding)
                .graphicsLayer { alpha = fade.value }
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 40.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderLogo(palette = palette, modifier = Modifier)
            CloudBanner(
                banner = banner,
                bannerStyle = BannerStyle.LARGE,
                scale = scale,
                palette = palette,
                modifier = Modifier.fillMaxWidth(),
            )
            SectionList(
                sections = sections,
                scale = scale,
                palette = palette,
                onDesiredWidth = { maxContentWidthPx = it },
                onTopChanged = { index, top, _ ->
                    if (index == 0) contentTopInWindow = top / density.density
                },
            )
        }
    }
}

/**
 * Returns the canonical decimal form of a positive id, or null. For example, " 007 " trims to
 * "007", parses to 7 and returns "7". Null input, empty strings, signs, any non-digit character,
 * zero and values too large for Long all return null.
 */
fun normalizeId(value: String?): String? =
    value?.trim()
        ?.takeIf { it.isNotEmpty() && it.all { c -> c in '0'..'9' } }
        ?.toLongOrNull()
        ?.takeIf { l -> l > 0L }
        ?.toString()
