/*
 * Lays out a landing screen (logo, banner card and a column of sheet sections) inside the area
 * left after four insets, and picks one of three arrangements from that area's width and height.
 * An animated vertical offset moves the whole tree through a graphics layer. Two pixel offsets are
 * held in mutable float states. The section column's callbacks write them, and this layout reads
 * them back as dp to place the card and the sections against each other, so each write recomposes
 * and repositions both. Content reads the scope's maximum size, so it must run inside a
 * BoxWithConstraints.
 */
package app.landing

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Holds everything Content needs for one pass. The two MutableFloatState fields are shared with
 * SheetSectionColumn, which writes them while this layout reads them, so their values last only as
 * long as the caller keeps passing the same state objects.
 */
private data class BannerLayoutContent(
    val startInset: Dp,
    val endInset: Dp,
    val topInset: Dp,
    val bottomInset: Dp,
    val density: Density,
    val offsetY: Animatable<Float, AnimationVector1D>,
    val cardOffsetPx: MutableFloatState,
    val textOffsetPx: MutableFloatState,
    val scale: Float,
    val colors: ThemeColors,
    val bannerTheme: BannerInfo,
    val sheetSections: List<Any>,
) {
    /**
     * Reads maxWidth and maxHeight from the enclosing constraints scope, so every change in
     * constraints runs the mode choice again.
     */
    @Composable
    fun BoxWithConstraintsScope.Content() {
        // Clamped at zero so insets larger than the box give an empty area instead of a negative
        // Dp in the comparisons and paddings below.
        val horizontalResidual = (this.maxWidth - startInset - endInset).coerceAtLeast(0.dp)
        val verticalResidual = (this.maxHeight - topInset - bottomInset).coerceAtLeast(0.dp)
        // Side-by-side layouts only when the area is wider than tall
        val mode = when {
            // Ties go to the column layout, so a 600x600 residual is COLUMN.
            horizontalResidual <= verticalResidual -> LayoutMode.COLUMN
            // Any wide area shorter than 500dp is compact split at any width, e.g. 900x400 and
            // also 520x400.
            verticalResidual < 500.dp -> LayoutMode.COMPACT_SPLIT
            // Tall enough and at least 700dp wide gives SPLIT (900x600), while 650x550 falls
            // through to COLUMN.
            horizontalResidual >= 700.dp -> LayoutMode.SPLIT
            else -> LayoutMode.COLUMN
        }
        // Reading the float states during composition means each callback write recomposes this
        // function, and density turns the stored pixels into dp.
        val cardOffset = with(density) { cardOffsetPx.floatValue.toDp() }
        val textOffset = with(density) { textOffsetPx.floatValue.toDp() }
        // At density 2, a card offset of 300px and a text offset of 100px give 150dp - 50dp =
        // 100dp. A negative difference becomes 0.
        val spaceToRight = (cardOffset - textOffset).coerceAtLeast(0.dp)

        // offsetY is read inside the graphicsLayer block, so animation frames change only the
        // layer translation and do not recompose or re-measure the children.
        Box(
            modifier = Modifier.fillMaxSize().graphicsLayer { translationY = offsetY.value },
            contentAlignment = Alignment.TopStart,
        ) {
            when (mode) {
                LayoutMode.COLUMN -> {
                    // Scroll comes before padding, so the insets scroll along with the content.
                    // The side margin grows with scale: at scale 1.5, 27dp is added beyond each
                    // inset.
                    val columnModifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(
                            start = startInset + 18.dp * scale,
                            end = endInset + 18.dp * scale,
                            top = topInset,
                            bottom = bottomInset + 24.dp,
                        )
                    Column(
                        modifier = columnModifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // widthIn followed by fillMaxWidth caps this block at 560dp, and the outer
                        // CenterHorizontally centres the capped block while its children stay
                        // start-aligned.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier
                                .widthIn(max = 560.dp)
                                .fillMaxWidth(1f)
                        ) {
                            BannerLogo(
                                micaTheme = colors,
                                modifier = Modifier.height(48.dp).padding(bottom = 6.dp)
                            )
                            BannerCard(
                                info = bannerTheme,
                                size = BannerSize.REGULAR,
                                uiScale = scale,
                                colors = colors,
                                modifier = Modifier.fillMaxWidth(1f)
                                    .padding(bottom = 18.dp),
                            )
                            // In this mode neither offset affects placement, but the writes still
                            // update the shared states, which take effect once the mode switches
                            // to a split layout.
                            SheetSectionColumn(
                                sections = sheetSections,
                                uiScale = scale,
                                colors = colors,
                                onEntryClick = { cardOffsetPx.floatValue = it },
                                onEntryInteracted = { textOffsetPx.floatValue = it },
                            )
                        }
                    }
                }

                LayoutMode.COMPACT_SPLIT -> {
                    // Subtracting 48dp removes the extra 24dp top and bottom padding, so the
                    // padded box is at least one viewport tall. Centre alignment then centres
                    // short content, and taller content scrolls. Example: maxHeight 400 with
                    // insets of 20 and 20 gives residual 360 and hint 312, and 312+24+24+20+20 =
                    // 400.
                    val sectionHeightHint = (verticalResidual - 48.dp).coerceAtLeast(0.dp)
                    // The card height has a floor of 180dp: spaceToRight 100 gives 180, and 250
                    // gives 250.
                    val sideSpan = maxOf(spaceToRight, 180.dp)
                    val splitModifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                    Box(
                        modifier = splitModifier.padding(
                            start = startInset + 48.dp,
                            end = endInset + 48.dp,
                            top = topInset + 24.dp,
                            bottom = bottomInset + 24.dp,
                        ).heightIn(min = sectionHeightHint),
                        contentAlignment = Alignment.Center,
                    ) {
                        Column(
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.spacedBy(14.dp),
                        ) {
                            BannerLogo(micaTheme = colors, modifier = Modifier.height(48.dp))
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(48.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                // The card is pushed down by the text offset. Using weight with
                                // fill=false lets it shrink to share the row with the fixed 440dp
                                // sections, but it never grows past 520dp.
                                BannerCard(
                                    info = bannerTheme,
                                    size = BannerSize.LARGE,
                                    uiScale = scale,
                                    colors = colors,
                                    modifier = Modifier
                                        .padding(top = textOffset)
                                        .widthIn(max = 520.dp)
                                        .weight(1f, fill = false)
                                        .height(sideSpan),
                                )
                                // The top padding is half of sideSpan minus spaceToRight: 40dp
                                // when spaceToRight is 100, and zero once spaceToRight reaches
                                // 180dp, because sideSpan then equals it.
                                SheetSectionColumn(
                                    sections = sheetSections,
                                    uiScale = scale,
                                    colors = colors,
                                    onEntryClick = { cardOffsetPx.floatValue = it },
                                    onEntryInteracted = { textOffsetPx.floatValue = it },
                                    modifier = Modifier.width(440.dp)
                                        .padding(top = ((sideSpan - spaceToRight) / 2).coerceAtLeast(0.dp))
                                )
                            }
                        }
                    }
                }

                LayoutMode.SPLIT -> {
                    val gap = 12.dp
                    // The panel is never shorter than 190dp, even when the offsets are equal.
                    val baseBox = maxOf(spaceToRight, 190.dp)

                    // Center the card vertically when it fits with a gap above and below
                    val hasGap = gap * 2 + (baseBox + textOffset) <= verticalResidual
                    // When everything fits, the card is centred in the space below textOffset.
                    // With residual 600, baseBox 190 and textOffset 40, this gives 185 + 40 = 225,
                    // which leaves 185dp under the card.
                    val gapOffset = if (hasGap) {
                        ((verticalResidual - baseBox - textOffset) / 2 + textOffset).coerceAtLeast(gap)
                    } else {
                        // Otherwise the card starts one gap below the text offset.
                        gap + textOffset
                    }
                    val bannerHeight = if (hasGap) {
                        baseBox
                    } else {
                        // When it does not fit, the card stretches down to one gap above the
                        // bottom, with a floor of 190dp. Residual 500, spaceToRight 400 and
                        // textOffset 100 give 524 > 500, so gapOffset is 112 and the height is
                        // max(376, 190) = 376.
                        maxOf(verticalResidual - gapOffset - gap, 190.dp)
                    }
                    // The sections start at the card's top plus half of baseBox's excess over
                    // spaceToRight. Continuing the 600 example with spaceToRight 100 gives 45 +
                    // 185 = 230.
                    val stackedTextOffset = if (hasGap) {
                        ((baseBox - spaceToRight) / 2 + (gapOffset - textOffset)).coerceAtLeast(gap)
                    } else {
                        gap
                    }
                    // The row itself does not scroll. Only the section box scrolls, so the card
                    // stays in place.
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                start = startInset + 16.dp,
                                end = endInset + 16.dp,
                                top = topInset,
                                bottom = bottomInset
                            ),
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // It has a fixed 300dp width and is the only BannerCard given editable =
                        // true.
                        BannerCard(
                            info = bannerTheme,
                            size = BannerSize.PANEL,
                            uiScale = scale,
                            colors = colors,
                            modifier = Modifier
                                .padding(top = gapOffset)
                                .width(300.dp)
                                .height(bannerHeight),
                            editable = true
                        )
                        // weight(1f, fill = true) gives the sections all the width left after the
                        // 300dp card, the 20dp spacing and the paddings.
                        Box(
                            modifier = Modifier
                                .weight(1f, fill = true)
                                .fillMaxHeight()
                                .verticalScroll(rememberScrollState()),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // uiScale is fixed at 1f here, while the other two modes pass scale.
                            SheetSectionColumn(
                                sections = sheetSections,
                                uiScale = 1f,
                                colors = colors,
                                onEntryClick = { cardOffsetPx.floatValue = it },
                                onEntryInteracted = { textOffsetPx.floatValue = it },
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .padding(top = stackedTextOffset, bottom = gap)
                            )
                        }
                    }
                }
            }
        }
    }
}
