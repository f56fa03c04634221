/*
 * Builds two source-picker sheets with Compose, the shared pieces that draw them, and a lazily
 * built Room database holder. CloudProviderSheet and MediaSourcesSheet turn catalog specs and
 * caller callbacks into one banner and a list of titled sections of rows, then pass both to
 * SourcesSheetContent. SourcesSheetContent resolves colours, a scale factor and system insets,
 * fades its column in, and stacks a BannerCard above a SheetSectionColumn. SheetSectionColumn
 * draws each section as a SectionCard of SourceRows and reports measured positions back through
 * two callbacks into state held by SourcesSheetContent. getInstance stands apart from the UI and
 * creates the database once, then returns the same object.
 */
package app.landing

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.room.Room
import app.sources.BannerStyle
import app.sources.CloudWatermark
import app.sources.LogoWatermark
import app.sources.RowAccessory
import app.sources.SourceLandingBanner
import com.ketch.internal.database.DownloadDatabase

@Volatile
private var INSTANCE: DownloadDatabase? = null

/**
 * Every row in both sections shows the add accessory and passes its own catalog spec to
 * onSelectCloudProvider, so the caller handles drives and protocols through one callback.
 */
@Composable
fun CloudProviderSheet(
    onSelectCloudProvider: (SourceLandingProviderSpec) -> Unit,
) {
    // The action is null, so BannerCard draws no button for this sheet.
    val banner = SourceLandingBanner(
        title = stringResource(R.string.source_landing_cloud_banner_title),
        message = stringResource(R.string.source_landing_cloud_banner_subtitle),
        artwork = CloudWatermark(),
        action = null,
    )
    // Section ids are fixed strings and row ids come from each spec's type. An empty catalog list
    // still yields a section title above a card with no rows.
    val sections = listOf(
        SourceLandingSection(
            id = "drives",
            title = stringResource(R.string.source_landing_cloud_drives_title),
            rows = ProviderCatalog.cloudProviders.map { spec ->
                SourceLandingRow(
                    id = spec.type,
                    iconRes = spec.iconRes,
                    title = stringResource(spec.nameRes),
                    accessory = RowAccessory.ADD,
                ) { onSelectCloudProvider(spec) }
            },
        ),
        SourceLandingSection(
            id = "protocols",
            title = stringResource(R.string.source_landing_cloud_protocols_title),
            rows = ProviderCatalog.networkProviders.map { spec ->
                SourceLandingRow(
                    id = spec.type,
                    iconRes = spec.iconRes,
                    title = stringResource(spec.nameRes),
                    accessory = RowAccessory.ADD,
                ) { onSelectCloudProvider(spec) }
            },
        ),
    )
    // The banner and sections are rebuilt on each recomposition from string resources and the
    // catalog, then handed over as they are.
    SourcesSheetContent(
        banner = banner,
        sections = sections,
    )
}

/**
 * The banner depends on showLibrary. The first section is built from the catalog, and the other
 * two are fixed rows.
 */
@Composable
fun MediaSourcesSheet(
    showLibrary: Boolean,
    onCreateLibrary: () -> Unit,
    onAddMediaServer: (SourceLandingProviderSpec) -> Unit,
    onOpenCloudStorage: () -> Unit,
    onPlayLink: () -> Unit,
    onPlayLocalFile: () -> Unit,
) {
    // When showLibrary is true, the banner gets a start button wired to onCreateLibrary. Otherwise
    // it uses the other pair of strings and shows no button.
    val banner = if (showLibrary) {
        SourceLandingBanner(
            title = stringResource(R.string.media_sources_local_villa_title),
            message = stringResource(R.string.media_sources_local_villa_subtitle),
            artwork = LogoWatermark,
            action = SourceLandingBannerAction(
                title = stringResource(R.string.media_sources_library_start),
                onClick = onCreateLibrary,
            ),
        )
    } else {
        SourceLandingBanner(
            title = stringResource(R.string.media_sources_local_title),
            message = stringResource(R.string.media_sources_local_subtitle),
            artwork = LogoWatermark,
            action = null,
        )
    }
    // Media server rows pass their spec to onAddMediaServer. The cloud storage and direct play
    // rows use the disclosure chevron and call their callbacks with no argument. Only the cloud
    // storage row sets a subtitle, so SourceRow gives it a second text line.
    val sections = listOf(
        SourceLandingSection(
            id = "mediaServers",
            title = stringResource(R.string.source_sheets_media_servers),
            rows = ProviderCatalog.mediaServers.map { spec ->
                SourceLandingRow(
                    id = spec.type,
                    iconRes = spec.iconRes,
                    title = stringResource(spec.nameRes),
                    accessory = RowAccessory.ADD,
                ) { onAddMediaServer(spec) }
            },
        ),
        SourceLandingSection(
            id = "cloudStorage",
            title = stringResource(R.string.media_sources_cloud_storage_section),
            rows = listOf(
                SourceLandingRow(
                    id = "cloudStorage",
                    iconRes = R.drawable.ic_settings_cloud_3d,
                    title = stringResource(R.string.media_sources_cloud_storage_section),
                    subtitle = stringResource(R.string.media_sources_cloud_storage_subtitle),
                    accessory = RowAccessory.DISCLOSURE,
                    onClick = onOpenCloudStorage,
                ),
            ),
        ),
        SourceLandingSection(
            id = "directPlay",
            title = stringResource(R.string.media_sources_direct_title),
            rows = listOf(
                SourceLandingRow(
                    id = "playURL",
                    iconRes = R.drawable.ic_settings_link_3d,
                    title = stringResource(R.string.media_sources_play_link),
                    accessory = RowAccessory.DISCLOSURE,
                    onClick = onPlayLink,
                ),
                SourceLandingRow(
                    id = "localFile",
                    iconRes = R.drawable.folder_24px,
                    title = stringResource(R.string.media_sources_direct_play_local_file),
                    accessory = RowAccessory.DISCLOSURE,
                    onClick = onPlayLocalFile,
                ),
            ),
        ),
    )
    SourcesSheetContent(
        banner = banner,
        sections = sections,
    )
}

/**
 * A pill-shaped button with no ripple. The only press feedback is a brief shrink driven by the
 * same interaction source that the clickable uses.
 */
@Composable
fun BannerButton(
    text: String,
    scale: Float,
    theme: ThemeColors,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // This reads the source passed to clickable below. A separate source would never see the
    // press, and the scale would never change.
    val pressed = interactionSource.collectIsPressedAsState()
    // Shrinks the button slightly while it is held down.
    val buttonScale = animateFloatAsState(
        targetValue = if (pressed.value) 0.97f else 1.0f,
        animationSpec = tween(durationMillis = 100),
        label = "bannerButtonScale",
    )
    // graphicsLayer comes first, so the scale shrinks the clipped background as well as the text.
    // The minimum height follows scale: 34 dp at 1.0 and 40.8 dp at 1.2.
    Box(
        modifier = modifier
            .graphicsLayer {
                // The animated value is read inside the layer block, so each animation frame
                // updates the layer without recomposing the Box.
                scaleX = buttonScale.value
                scaleY = buttonScale.value
            }
            .clip(CircleShape)
            .background(theme.cardStroke)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            )
            .heightIn(min = (34f * scale).dp)
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Kept to one line. Font size and line height grow with scale, so 13 sp becomes 15.6 sp at
        // scale 1.2.
        BasicText(
            text = text,
            style = TextStyle(
                color = theme.selectedPill,
                fontSize = (13f * scale).sp,
                fontWeight = FontWeight.Bold,
                lineHeight = (18f * scale).sp,
            ),
            maxLines = 1,
        )
    }
}

/**
 * Draws a rounded gradient card with its artwork in the bottom-end corner and a text column over
 * it. REGULAR sizes follow scale, while LARGE and PANEL use fixed sizes. showBrand matters only
 * for PANEL.
 */
@Composable
fun BannerCard(
    banner: SourceLandingBanner,
    layout: BannerStyle,
    scale: Float,
    theme: ThemeColors,
    modifier: Modifier,
    showBrand: Boolean = true,
) {
    // Only REGULAR follows scale, so its artwork is 118 dp at 1.0 and 141.6 dp at 1.2. LARGE stays
    // at 180 dp and PANEL at 112 dp.
    val artSize = when (layout) {
        BannerStyle.REGULAR -> (118f * scale).dp
        BannerStyle.LARGE -> 180.dp
        BannerStyle.PANEL -> 112.dp
    }
    // The corner radius is 22 dp times scale for REGULAR and a fixed 24 dp for the other layouts.
    val shape = RoundedCornerShape(if (layout == BannerStyle.REGULAR) (scale * 22f).dp else 24.dp)
    // Converted to pixels because the radial gradient below takes its radius in pixels. It is the
    // same 260 dp for every layout.
    val glowRadius = with(LocalDensity.current) { 260.dp.toPx() }
    val titleStyle = when (layout) {
        BannerStyle.REGULAR -> TextStyle(
            color = theme.cardStroke,
            fontSize = (scale * 22f).sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = (28f * scale).sp,
        )
        BannerStyle.LARGE -> TextStyle(
            color = theme.cardStroke,
            fontSize = 28.sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = 35.sp,
        )
        BannerStyle.PANEL -> TextStyle(
            color = theme.cardStroke,
            fontSize = 22.sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = 28.sp,
        )
    }
    // LARGE uses a fixed 14 sp subtitle. REGULAR and PANEL use 13 sp times scale. Every layout
    // draws the subtitle at 88% of the title colour's opacity.
    val subtitleStyle = if (layout == BannerStyle.LARGE) {
        TextStyle(
            color = theme.cardStroke.copy(alpha = 0.88f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
        )
    } else {
        TextStyle(
            color = theme.cardStroke.copy(alpha = 0.88f),
            fontSize = (scale * 13f).sp,
            fontWeight = FontWeight.Normal,
            lineHeight = (19f * scale).sp,
        )
    }
    // This value sets both the shadow elevation and the gap above the action button, so changing
    // it moves both.
    val actionSpacing = 14.dp
    // shadow comes before clip, so the shadow is drawn outside the clipped shape. The two
    // backgrounds stack: a linear gradient first, then a translucent radial glow centred on the
    // top-left corner that fades to transparent.
    Box(
        modifier = modifier
            .shadow(
                elevation = actionSpacing,
                shape = shape,
                ambientColor = theme.selectedPill.copy(alpha = 0.28f),
                spotColor = theme.selectedPill.copy(alpha = 0.28f),
            )
            .clip(shape)
            .background(Brush.linearGradient(listOf(theme.divider, theme.selectedPill)))
            .background(
                Brush.radialGradient(
                    colors = listOf(theme.cardStroke.copy(alpha = 0.22f), Color.Transparent),
                    center = Offset.Zero,
                    radius = glowRadius,
                ),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Artwork tucked into the bottom-end corner, partly clipped by the card.
        when (banner.artwork) {
            // The offsets push the artwork past the bottom-end edge, and the card's clip cuts it
            // off. At 118 dp the logo moves about 16.5 dp right and 26 dp down. The cloud is drawn
            // at 1.2 times the art size, and the SrcIn filter keeps only its shape, filled with
            // the title colour at 20% opacity.
            LogoWatermark -> Image(
                painter = painterResource(R.drawable.ic_flagged_index),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(artSize * 0.14f, artSize * 0.22f)
                    .size(artSize)
                    .rotate(-10f),
                contentScale = ContentScale.Fit,
            )
            is CloudWatermark -> Image(
                painter = painterResource(R.drawable.ic_settings_cloud_3d),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(artSize * 0.2f, artSize * 0.24f)
                    .size(artSize * 1.2f)
                    .rotate(-10f),
                contentScale = ContentScale.Fit,
                colorFilter = BlendModeColorFilter(theme.cardStroke.copy(alpha = 0.2f), BlendMode.SrcIn),
            )
        }
        // REGULAR wraps its height, while the other layouts fill the card so PANEL's weighted
        // spacer has room to push the text down. The end padding of 55% of artSize, about 64.9 dp
        // at 118 dp, keeps the text off the artwork.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (layout == BannerStyle.REGULAR) Modifier else Modifier.fillMaxHeight())
                .padding(if (layout == BannerStyle.LARGE) 28.dp else 18.dp)
                .padding(end = artSize * 0.55f),
        ) {
            // Only PANEL draws the brand row and the flexible spacer, which holds at least 12 dp
            // between the brand row and the title.
            if (layout == BannerStyle.PANEL) {
                if (showBrand) {
                    // Merging descendants makes the two images one accessibility node. Both have a
                    // null content description.
                    Row(
                        modifier = Modifier.semantics(mergeDescendants = true) {},
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.panorama_header_logo),
                            contentDescription = null,
                            modifier = Modifier.size(49.dp, 36.dp),
                            contentScale = ContentScale.Fit,
                            colorFilter = BlendModeColorFilter(theme.cardStroke, BlendMode.SrcIn),
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_flagged_index),
                            contentDescription = null,
                            modifier = Modifier.size(36.dp),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
                // Pushes the text to the bottom of the panel.
                Spacer(Modifier.weight(1f).heightIn(min = 12.dp))
            }
            // The title can wrap to three lines before it ends in an ellipsis. The message below
            // has no line limit.
            BasicText(
                text = banner.title,
                style = titleStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            // The 6 dp top padding is the only space between the title and the message.
            BasicText(
                text = banner.message,
                modifier = Modifier.padding(top = 6.dp),
                style = subtitleStyle,
            )
            // The button is drawn only when the banner has an action. Its top padding reuses
            // actionSpacing.
            banner.action?.let { action ->
                BannerButton(
                    text = action.title,
                    scale = scale,
                    theme = theme,
                    onClick = action.onClick,
                    modifier = Modifier.padding(top = actionSpacing),
                )
            }
        }
    }
}

/**
 * Shows the same two images as BannerCard's PANEL brand row, but larger (60x44 dp and 44 dp). The
 * wordmark is tinted with primaryText instead of the card's title colour.
 */
@Composable
fun BrandMark(
    theme: ThemeColors,
    modifier: Modifier,
) {
    Row(
        modifier = modifier.semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.panorama_header_logo),
            contentDescription = null,
            modifier = Modifier.size(60.dp, 44.dp),
            contentScale = ContentScale.Fit,
            colorFilter = BlendModeColorFilter(theme.primaryText, BlendMode.SrcIn),
        )
        Image(
            painter = painterResource(R.drawable.ic_flagged_index),
            contentDescription = null,
            modifier = Modifier.size(44.dp),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Draws rows inside one rounded card with 18 dp times scale corners. The dark theme uses a faint 1
 * dp border, and the light theme uses a faint 8 dp shadow instead.
 */
@Composable
fun SectionCard(
    rows: List<SourceLandingRow>,
    scale: Float,
    theme: ThemeColors,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape((18f * scale).dp)
    // isDark comes from the night bits of uiMode, as read in SourcesSheetContent.
    val cardModifier = if (theme.isDark) {
        Modifier
            .clip(shape)
            .background(theme.gradientStart)
            .border(1.dp, theme.iconBackground.copy(alpha = 0.05f), shape)
    } else {
        Modifier
            .shadow(
                elevation = 8.dp,
                shape = shape,
                ambientColor = theme.cardBackground.copy(alpha = 0.05f),
                spotColor = theme.cardBackground.copy(alpha = 0.05f),
            )
            .clip(shape)
            .background(theme.gradientStart)
    }
    // The caller's modifier goes before the card styling, so anything it adds, such as a position
    // listener, measures the card from outside the clip.
    Column(modifier = modifier.fillMaxWidth().then(cardModifier)) {
        // A divider goes before every row except the first, so n rows get n-1 dividers. At scale 1
        // the 58 dp inset equals the row's 10 dp start padding, plus the 36 dp icon box, plus the
        // 12 dp gap, so the line starts where the title does.
        rows.forEachIndexed { index, row ->
            if (index > 0) {
                // Divider indented past the row icon.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = (scale * 58f).dp)
                        .height(0.5.dp)
                        .background(theme.iconTint),
                )
            }
            SourceRow(row, scale, theme)
        }
    }
}

/**
 * Shows a pressed state by tinting the row background instead of a ripple, using the same
 * interaction source that the clickable uses.
 */
@Composable
fun SourceRow(
    row: SourceLandingRow,
    scale: Float,
    theme: ThemeColors,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed = interactionSource.collectIsPressedAsState()
    // The icon box is 36 dp times scale. Symbol icons are drawn at 17 dp and other icons at 22 dp,
    // both times scale.
    val iconBoxSize = 36f * scale
    val iconSize = (if (row.isSymbolIcon) 17f else 22f) * scale
    // The minimum row height is 52 dp times scale. clickable comes before padding, so taps in the
    // padding also trigger onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = (scale * 52f).dp)
            .background(if (pressed.value) theme.iconBackground.copy(alpha = 0.08f) else Color.Transparent)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = row.onClick,
            )
            .padding(start = 10.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(iconBoxSize.dp)
                .clip(RoundedCornerShape((10f * scale).dp))
                .background(theme.gradientEnd),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(row.iconRes),
                contentDescription = null,
                modifier = Modifier.size(iconSize.dp),
                contentScale = ContentScale.Fit,
                colorFilter = BlendModeColorFilter(theme.primaryText, BlendMode.SrcIn),
            )
        }
        // weight(1f) gives the text column whatever width is left, which keeps the accessory
        // pinned to the end while long titles ellipsize.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            val titleSize = scale * 16f
            BasicText(
                text = row.title,
                style = TextStyle(
                    color = theme.primaryText,
                    fontSize = titleSize.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = (21f * scale).sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The subtitle uses 12 sp times scale but borrows the title's 16 sp times scale as its
            // line height.
            row.subtitle?.let { subtitle ->
                BasicText(
                    text = subtitle,
                    style = TextStyle(
                        color = theme.secondaryText,
                        fontSize = (12f * scale).sp,
                        lineHeight = titleSize.sp,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // ADD shows the plus icon, and every other accessory value shows the chevron.
        Image(
            painter = painterResource(if (row.accessory == RowAccessory.ADD) R.drawable.ic_row_add else R.drawable.ic_row_chevron),
            contentDescription = null,
            modifier = Modifier.size((14f * scale).dp),
            colorFilter = BlendModeColorFilter(theme.secondaryText, BlendMode.SrcIn),
        )
    }
}

/**
 * Uses double-checked locking. The outer check skips the lock once the database exists. The inner
 * check stops two threads that both saw null from building it twice. applicationContext keeps the
 * database from holding an activity. With fallbackToDestructiveMigration, Room drops and recreates
 * the tables when no migration path exists, which loses stored rows.
 */
fun getInstance(context: Context): DownloadDatabase {
    if (INSTANCE == null) {
        synchronized(DownloadDatabase::class.java) {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                    context.applicationContext,
                    DownloadDatabase::class.java,
                    "zennonex_downloader",
                )
                    .fallbackToDestructiveMigration()
                    .build()
            }
        }
    }
    // Only this function assigns INSTANCE, and only with a built database, so the value is
    // non-null here.
    return INSTANCE!!
}

/**
 * Lays out titled section cards 16 dp apart. onPrimary receives the whole column's height in
 * pixels after each layout. onSecondary receives the first card's top edge in pixels, measured
 * within this column.
 */
@Composable
fun SheetSectionColumn(
    sections: List<SourceLandingSection>,
    scale: Float,
    theme: ThemeColors,
    onPrimary: (Float) -> Unit,
    onSecondary: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .onGloballyPositioned { onPrimary(it.size.height.toFloat()) },
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        sections.forEachIndexed { index, section ->
            val sectionTop = remember { mutableFloatStateOf(0f) }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { sectionTop.floatValue = it.positionInParent().y },
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                BasicText(
                    text = section.title,
                    modifier = Modifier.padding(start = 4.dp),
                    style = TextStyle(
                        color = theme.secondaryText,
                        fontSize = (12f * scale).sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = (16f * scale).sp,
                    ),
                )
                SectionCard(
                    rows = section.rows,
                    scale = scale,
                    theme = theme,
                    modifier = Modifier.onGloballyPositioned {
                        // Only the first section reports. Adding the section's y in the outer
                        // column to the card's y inside the section gives the card's y in the
                        // outer column. For example, a section at 0 whose card sits 40 px below
                        // the title's top reports 40.
                        if (index == 0) onSecondary(sectionTop.floatValue + it.positionInParent().y)
                    },
                )
            }
        }
    }
}

/**
 * Resolves the theme, scale and insets, then fades in a centred column that holds the banner and
 * the sections. The measured heights are stored in local state.
 */
@Composable
fun SourcesSheetContent(
    banner: SourceLandingBanner,
    sections: List<SourceLandingSection>,
    modifier: Modifier = Modifier,
) {
    val configuration = LocalConfiguration.current
    // Only SectionCard's styling reads isDark; every colour below comes from resources either way.
    val isDark = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES
    val theme = ThemeColors(
        gradientStart = colorResource(R.color.media_source_gradient_start),
        gradientEnd = colorResource(R.color.media_source_gradient_end),
        primaryText = colorResource(R.color.library_boot_text),
        secondaryText = colorResource(R.color.onboarding_text_secondary),
        iconTint = colorResource(R.color.provider_card_text),
        iconBackground = colorResource(R.color.magnetic_flow_item_stroke),
        cardBackground = colorResource(R.color.m3_dock_background),
        cardStroke = colorResource(R.color.m3_dock_stroke),
        divider = colorResource(R.color.library_boot_card_stroke),
        selectedPill = colorResource(R.color.provider_pill_clear),
        selectedPillText = colorResource(R.color.accent_violet),
        dangerText = colorResource(R.color.destructive),
        isDark = isDark,
    )
    // Screens whose smallest width is at least 600 dp get scale 1.2, which makes every size
    // multiplied by scale 20% larger.
    val scale = if (configuration.smallestScreenWidthDp >= 600) 1.2f else 1.0f
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val statusBars = WindowInsets.statusBars.asPaddingValues()
    val navigationBars = WindowInsets.navigationBars.asPaddingValues()
    val displayCutout = WindowInsets.displayCutout.asPaddingValues()
    // Each edge takes the larger of the bar inset and the cutout inset. Top and bottom become
    // padding, while start and end are subtracted from the width below.
    val systemTopInset = maxOf(statusBars.calculateTopPadding(), displayCutout.calculateTopPadding())
    val systemBottomInset = maxOf(navigationBars.calculateBottomPadding(), displayCutout.calculateBottomPadding())
    val startInset = maxOf(
        navigationBars.calculateStartPadding(layoutDirection),
        displayCutout.calculateStartPadding(layoutDirection),
    )
    val endInset = maxOf(
        navigationBars.calculateEndPadding(layoutDirection),
        displayCutout.calculateEndPadding(layoutDirection),
    )
    // Starts fully visible when system animations are turned off.
    val appearanceProgress = remember {
        // Starts at 1 when animators are disabled. The effect below then does nothing, and the
        // content is visible immediately.
        Animatable(if (ValueAnimator.areAnimatorsEnabled()) 0f else 1f)
    }
    // Keyed on Unit, so the fade runs once when the sheet enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        if (ValueAnimator.areAnimatorsEnabled()) {
            appearanceProgress.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = 520, easing = CubicBezierEasing(0.18f, 0.9f, 0.2f, 1f)),
            )
        }
    }
    // These receive the values reported by SheetSectionColumn, in pixels.
    val contentHeight = remember { mutableFloatStateOf(0f) }
    val firstSectionTop = remember { mutableFloatStateOf(0f) }
    // A solid background is drawn first, and then a vertical gradient is drawn over it, fading
    // from a faint tint at the top to transparent.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(theme.gradientStart)
            .drawBehind {
                drawRect(
                    brush = Brush.verticalGradient(
                        listOf(theme.divider.copy(alpha = 0.12f), Color.Transparent),
                    ),
                )
            },
    ) {
        // The width is what remains after the side insets, capped at 540 dp times scale. A 400 dp
        // phone keeps 400 dp, while a 900 dp tablet at scale 1.2 is capped at 648 dp.
        val detailWidth = (maxWidth - startInset - endInset).coerceAtMost((540 * scale).dp)
        // Converted to pixels because translationY inside graphicsLayer is in pixels.
        val slideDistance = with(density) { 10.dp.toPx() }
        Column(
            modifier = Modifier
                .width(detailWidth)
                .align(Alignment.TopCenter)
                .padding(
                    top = systemTopInset,
                    bottom = systemBottomInset,
                )
                .graphicsLayer {
                    alpha = appearanceProgress.value
                    // The offset shrinks to zero as progress reaches 1. At progress 0 with 10 dp
                    // at density 3, it is 30 times 0.029, or 0.87 px.
                    translationY = slideDistance * (0.029f) * (1f - appearanceProgress.value)
                },
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // This sheet always uses the REGULAR layout, so the banner's artwork, corners and text
            // all follow scale.
            BannerCard(
                banner = banner,
                layout = BannerStyle.REGULAR,
                scale = scale,
                theme = theme,
                modifier = Modifier.fillMaxWidth(),
            )
            // The callbacks only store the measured values in the state declared above.
            SheetSectionColumn(
                sections = sections,
                scale = scale,
                theme = theme,
                onPrimary = { contentHeight.floatValue = it },
                onSecondary = { firstSectionTop.floatValue = it },
            )
        }
    }
}
