/*
 * Draws a TV home screen with a logo row and a gradient hero banner in a fixed-width left column,
 * and a list of focusable entries on the right. HomeScreen flattens the landing sections into
 * header and row items, marking the first and last row across all sections, and passes them to
 * OptionListComposable inside a custom bring-into-view spec. Its action lambda calls
 * onNavigateToSource and returns true. The whole content fades in over 220 ms when system
 * animators are enabled; otherwise it starts fully opaque. SectionButton is a focusable entry
 * whose colours, scale, border and glow depend on focus, press and night mode.
 */
@file:JvmName("HomeScreenKt")

package app.ui.widget

import android.animation.ValueAnimator
import android.content.res.Configuration
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.sources.SourceLandingRow
import app.sources.SourceLandingSection
import app.sources.LogoWatermark
import app.sources.SourceLandingBanner
import app.sources.CloudWatermark
import com.melrelio.app.R

/**
 * The card's height is at least 170dp and grows with its text. The watermark image is drawn before
 * the text column, so the text paints over it. Both watermarks are offset past the bottom-right
 * corner, so the clip cuts off part of the image.
 */
@Composable
/**
 * 首页 Hero 卡片：右下角装饰图标与文案区域。
 *
 * @param banner 当前首页展示的源简介。
 */
internal fun BannerCard(
    banner: SourceLandingBanner,
) {
    val startColor = colorResource(R.color.hero_banner_start)
    val endColor = colorResource(R.color.hero_banner_end)
    val contentCol = colorResource(R.color.hero_banner_content)
    val bannerShape = RoundedCornerShape(18.dp)

    // 把 260dp 的半径换算成 px，供径向渐变使用
    val radiusPx = with(LocalDensity.current) { 260.dp.toPx() }

    // With no start or end given, the linear gradient runs diagonally from the top-left to the
    // bottom-right of the drawn bounds.
    val gradient: Brush = Brush.linearGradient(listOf(startColor, endColor))
    // Centred on the top-left corner, so only a quarter of this 260dp circle shows. It fades from
    // the content colour at 22% alpha to transparent and lightens that corner over the linear
    // gradient.
    val radial = Brush.radialGradient(
        listOf(contentCol.copy(alpha = 0.22f), Color.Transparent),
        center = Offset.Zero,
        radius = radiusPx
    )

    // Modifier order matters here. The shadow comes before the clip, so it is not clipped away.
    // Both backgrounds come after the clip, so they get the rounded corners, and the radial layer
    // is painted over the linear one.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 170.dp)
            .shadow(
                elevation = 12.dp,
                shape = bannerShape,
                ambientColor = endColor.copy(alpha = 0.3f),
                spotColor = endColor.copy(alpha = 0.3f)
            )
            .clip(bannerShape)
            .background(brush = gradient)
            .background(brush = radial),
        contentAlignment = Alignment.TopStart
    ) {
        // The logo watermark is matched by equality and keeps its own colours. The cloud watermark
        // is matched by type and tinted.
        when (banner.artwork) {
            // Example: a 140dp image pushed 18dp right and 30dp down, so about that much falls
            // outside the card before the 14° rotation.
            LogoWatermark -> {
                // 右下角装饰图标
                Image(
                    painter = painterResource(R.drawable.hat_mask),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .offset(x = 18.dp, y = 30.dp)
                        .size(140.dp)
                        .rotate(-14f),
                    contentScale = ContentScale.Fit
                )
            }

            is CloudWatermark -> {
                // 右下角的大图标水印，按文案色着色
                Image(
                    painter = painterResource(R.drawable.ham_region_user_penguin),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .offset(30.dp, 40.dp)
                        .size(165.dp)
                        .rotate(-14f),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(contentCol.copy(alpha = 0.20f))
                )
            }
        }

        // The 97dp end padding keeps the text away from the right side, where the watermark sits.
        // The other three sides get 22dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 22.dp,
                    top = 22.dp,
                    end  = 97.dp,
                    bottom = 22.dp
                ),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The title is capped at three lines and ends in an ellipsis if it is longer.
            Text(
                text = banner.title,
                color = contentCol,
                fontSize = 24.sp,
                fontWeight = FontWeight.ExtraBold,
                lineHeight = 30.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            // The message has no line limit. A long message therefore makes the card taller than
            // its 170dp minimum.
            Text(
                text = banner.message,
                color = contentCol.copy(alpha = 0.88f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp
            )
        }
    }
}

/**
 * The empty semantics block with mergeDescendants turns the row into one accessibility node. Both
 * images have a null content description, so the merged node carries no label. Only the first
 * image is tinted.
 */
@Composable
/**
 * 首页 logo 区域：两枚图标并排展示。
 */
fun AppLogo() {
    Row(
        modifier = Modifier.semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_qq_brand),
            contentDescription = null,
            modifier = Modifier.size(54.5.dp, 40.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(colorResource(R.color.ui_black))
        )
        Image(
            painter = painterResource(R.drawable.hat_mask),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * The Surface switches to ui_black on focus or press. The inner Row then paints its own
 * background, containerColor, on top of the Surface colour. The text and icon take iconTint, which
 * follows the same focus and press state. The height is fixed at 46dp, and the button scales to
 * 1.05 when focused and 1.02 when pressed.
 */
@Composable
/**
 * 首页快捷入口按钮，根据是否夜间模式调整边框、焦点缩放等视觉表现。
 */
fun SectionButton(
    row: SourceLandingRow,
    includeDown: Boolean,
    modifier: Modifier
) {
    // 深色模式下快捷入口去掉描边，浅色模式保留细边。
    val isDarkMode = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    // One interaction source is handed to the Surface and also read here. This lets the inner
    // content follow the focus and press state that the Surface reports.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isPressed by interactionSource.collectIsPressedAsState()
    val buttonShape = RoundedCornerShape(11.dp)
    // Focused or pressed: the canvas colour at 8% alpha is layered over the Surface's ui_black.
    // Otherwise: the navbar container colour.
    val containerColor = if (isFocused || isPressed) {
        colorResource(R.color.surface_canvas).copy(alpha = 0.08f)
    } else {
        colorResource(R.color.navbar_container)
    }
    // Symbol icons are drawn at 15dp and all other icons at 18dp.
    val iconSize = if (row.isSymbolIcon) 15f else 18f
    // This border applies only in the resting state. In light mode it is a 0.5dp stroke. The
    // focused and pressed states pass Border.None in either mode.
    val effectiveBorder = if (isDarkMode) {
        Border.None
    } else {
        Border(
            border = BorderStroke(0.5.dp, colorResource(R.color.surface_pressed)),
            shape = buttonShape
        )
    }

    Surface(
        onClick = row.onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(46.dp)
            .focusProperties {
                // Setting down to FocusRequester.Cancel stops a D-pad down move from leaving this
                // button. When includeDown is false, the default down traversal applies.
                if (includeDown) {
                    down = FocusRequester.Cancel
                }
            },
        shape = ClickableSurfaceDefaults.shape(
            shape = buttonShape,
            focusedShape = buttonShape,
            pressedShape = buttonShape,
            disabledShape = buttonShape,
            focusedDisabledShape = buttonShape
        ),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colorResource(R.color.section_button_container),
            contentColor = colorResource(R.color.ui_black),
            focusedContainerColor = colorResource(R.color.ui_black),
            focusedContentColor = colorResource(R.color.surface_canvas),
            pressedContainerColor = colorResource(R.color.ui_black),
            pressedContentColor = colorResource(R.color.surface_canvas)
        ),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = 1.05f,
            pressedScale = 1.02f
        ),
        border = ClickableSurfaceDefaults.border(
            border = effectiveBorder,
            focusedBorder = Border.None,
            pressedBorder = Border.None
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(
                elevation = 12.dp,
                elevationColor = colorResource(R.color.border_focus_ring).copy(alpha = 0.4f)
            )
        ),
        interactionSource = interactionSource
    ) {
        // This tint matches the Surface's focused content colour. It is shared by the icon, the
        // title and, at 62% alpha, the subtitle.
        val iconTint = if (isFocused || isPressed) {
            colorResource(R.color.surface_canvas)
        } else {
            colorResource(R.color.ui_black)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp)
                .background(containerColor, shape = buttonShape)
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title doubles as the icon's content description.
            Icon(
                painter = painterResource(row.iconRes),
                contentDescription = row.title,
                modifier = Modifier.size(iconSize.dp),
                tint = iconTint
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    text = row.title,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = iconTint
                )
                // The subtitle line is omitted entirely when null or empty, so single-line buttons keep
                // the title vertically centred in the 46dp height.
                if (!row.subtitle.isNullOrEmpty()) {
                    Text(
                        text = row.subtitle,
                        fontSize = 11.5.sp,
                        fontWeight = FontWeight.Normal,
                        color = iconTint.copy(alpha = 0.62f)
                    )
                }
            }
        }
    }
}

/**
 * areAnimatorsEnabled is read once and remembered. When it is false, the alpha starts at 1, so the
 * 220 ms animation to 1 shows no change. The focus requester is created here and handed to the
 * option list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun HomeScreen(
    heroBanner: SourceLandingBanner,
    landingSections: List<SourceLandingSection>,
    modifier: Modifier = Modifier,
    onNavigateToSource: () -> Unit
) {
    val heroStart = colorResource(R.color.hero_banner_start)
    val heroEnd = colorResource(R.color.hero_banner_end)
    val animationEnabled = remember { ValueAnimator.areAnimatorsEnabled() }
    val screenAlpha = remember { Animatable(if (animationEnabled) 0f else 1f) }
    val firstRequester = remember { FocusRequester() }

    // Keyed on Unit, so the fade runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        screenAlpha.animateTo(1f, tween(220))
    }

    // 把分组展开为标题项与按钮项的扁平列表，并标记首个与最后一个按钮
    val flatSections = remember(landingSections) {
        buildList {
            // Example: sections with 2 and 3 rows give total = 5. The list becomes Header(first),
            // Row 0 (first), Row 1, Header, Row 2, Row 3, Row 4 (last). A single row is both first
            // and last. Sections with no rows still add their header. With no rows at all, no row
            // item is marked. The list is rebuilt only when landingSections changes.
            val total = landingSections.sumOf { it.rows.size }
            var globalIndex = 0
            landingSections.forEachIndexed { sectionIndex, section ->
                add(HeaderItem(section.id, section.title, first = sectionIndex == 0))
                section.rows.forEach { row ->
                    add(RowItem(row, globalIndex == 0, globalIndex == total - 1))
                    globalIndex++
                }
            }
        }
    }

    // Remembered, so the same spec instance is provided on every recomposition.
    val centeredBringIntoViewSpec = remember { CenteredBringIntoViewSpec() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.surface_canvas))
            .drawBehind {
                // Two soft glows are drawn in the draw phase from the Box's size. One sits in the
                // upper right in the start colour at 18% alpha; the other in the lower left in the
                // end colour at 16% alpha. Example: on a 1920×1080 px box, the first glow is
                // centred at (1651, 194) with radius 453.6. Each circle's radius equals its
                // gradient radius, so it fades to transparent exactly at its edge.
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(heroStart.copy(alpha = 0.18f), Color.Transparent),
                        center = Offset(size.width * 0.86f, size.height * 0.18f),
                        radius = size.minDimension * 0.42f
                    ),
                    radius = size.minDimension * 0.42f,
                    center = Offset(size.width * 0.86f, size.height * 0.18f)
                )
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(heroEnd.copy(alpha = 0.16f), Color.Transparent),
                        center = Offset(size.width * 0.14f, size.height * 0.82f),
                        radius = size.minDimension * 0.46f
                    ),
                    radius = size.minDimension * 0.46f,
                    center = Offset(size.width * 0.14f, size.height * 0.82f)
                )
            },
        contentAlignment = Alignment.Center
    ) {
        // screenAlpha is read inside the graphicsLayer block. Each animation frame therefore
        // updates only the layer and does not recompose the row. The two columns are centred
        // horizontally, 44dp apart, below an 80dp top inset.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 80.dp)
                .graphicsLayer { alpha = screenAlpha.value },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(44.dp, Alignment.CenterHorizontally)
        ) {
            // The fixed 410dp width also sets the banner card's width, since it fills the column.
            Column(
                modifier = Modifier.width(410.dp),
                verticalArrangement = Arrangement.spacedBy(11.dp),
                horizontalAlignment = Alignment.Start
            ) {
                AppLogo()
                BannerCard(banner = heroBanner)
            }
            // The custom bring-into-view spec is provided only around the button column. The logo and banner
            // column keeps the default behaviour.
            CompositionLocalProvider(LocalBringIntoViewSpec provides centeredBringIntoViewSpec) {
                // Up from the first button leaves for the source screen.
                OptionListComposable(
                    options = flatSections,
                    onAction = { onNavigateToSource(); true },
                    focusRequester = firstRequester
                )
            }
        }
    }
}
