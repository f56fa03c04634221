/*
 * Renders an actor screen inside a BoxWithConstraints: a title, a scrolling grid of works, a
 * toolbar overlay with a back button and a fading sticky subtitle, and an optional credits row.
 * Width breakpoints choose the padding, spacing, grid columns and scroll threshold. The grid
 * position in gridState decides whether the sticky header shows, and one animated alpha drives its
 * background, title and divider. Box children draw in order, so the header covers the grid and the
 * credits row covers both. The works items and the credits row share showSubtitle and uiState.
 */
package com.melrelio.app.ui.actor

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrelio.app.R
import app.data.ActorCreditsRow
import app.net.ActorTitleText

/**
 * Holds the colors, callbacks and states the header needs, so the caller can invoke an instance
 * like a composable, passing its BoxWithConstraintsScope for maxWidth and align.
 */
internal class ActorHeaderContent(
    private val density: Density,
    private val gridState: LazyGridState,
    private val uiState: MutableState<ActorScreenState>,
    private val cardActions: ActorCardActions,
    private val accentColor: Color,
    private val contentColor: Color,
    private val onItemSelected: (MelreLioItem) -> Unit,
    private val tintColor: Color,
    private val showSubtitle: MutableState<Boolean>,
    private val dividerColor: Color,
    private val context: Context,
    private val onBackClick: () -> Unit,
    private val textColor: Color
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        with(scope) {
            // At 640 dp wide, isWide and isCompact are true and isLarge is false.
            val isWide = maxWidth >= 600.dp

            // Adaptive layout parameters
            val isLarge = maxWidth >= 780.dp
            // True from 560 dp up, so at 570 dp it is true while isWide is false; it is only
            // passed on to actorWorkGridItems.
            val isCompact = maxWidth >= 560.dp

            val contentHorizontalPadding = if (isWide) 28.dp else 16.dp
            val gridSpacing = if (isWide) 18.dp else 12.dp

            // A narrow layout needs more scroll before the sticky title appears.
            val threshold = if (isWide) 136.dp else 148.dp
            // The grid's scroll offset is in pixels, so the threshold is converted; at density
            // 2.625, 148 dp becomes 388.5 px, and toInt later makes it 388.
            val stickyThresholdPx = with(density) { threshold.toPx() }

            // Track scroll position to show/hide sticky title
            val showStickyTitle by remember(stickyThresholdPx) {
                // derivedStateOf makes readers recompose only when the boolean flips, not on every
                // scrolled pixel; the remember key rebuilds it when width or density changes the
                // threshold.
                derivedStateOf {
                    val firstVisibleIndex = gridState.firstVisibleItemIndex
                    val firstVisibleOffset = gridState.firstVisibleItemScrollOffset
                    // Items 0 and 1 sit at the top, so the title shows once item 2 or later leads,
                    // or once item 1 has scrolled past the threshold; index 1 with offset 400 px
                    // against 388 gives true.
                    firstVisibleIndex > 1 ||
                        (firstVisibleIndex == 1 && firstVisibleOffset > stickyThresholdPx.toInt())
                }
            }

            // Fades between 0 and 1 over 160 ms; the background uses it times 0.94, so the toolbar
            // never becomes fully opaque.
            val stickyTitleAlpha by animateFloatAsState(
                targetValue = if (showStickyTitle) 1f else 0f,
                animationSpec = tween(durationMillis = 160),
                label = "actor-sticky-title",
            )

            // On a 700 dp screen, 644 dp remains after 28 dp padding per side; with 18 dp spacing,
            // (644 + 18) / (144 + 18) gives 4 columns.
            val gridCells = remember(isWide) {
                if (isWide) GridCells.Adaptive(144.dp) else GridCells.Fixed(2)
            }

            // This is drawn before the grid, so the grid and header paint over it; wide layouts
            // pass 460 dp, narrow ones 380 dp.
            ActorTitleText(
                uiState.value.title(),
                if (isWide) 460.dp else 380.dp,
                Modifier.align(Alignment.TopCenter)
            )

            // The 52 dp top padding below the status bar matches the toolbar height, so the first
            // item starts below the toolbar.
            LazyVerticalGrid(
                state = gridState,
                columns = gridCells,
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .padding(top = 52.dp),
                contentPadding = PaddingValues(
                    start = contentHorizontalPadding,
                    top = if (isWide) 14.dp else 6.dp,
                    end = contentHorizontalPadding,
                    bottom = 40.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(gridSpacing),
                verticalArrangement = Arrangement.spacedBy(if (isWide) 22.dp else 16.dp)
            ) {
                // uiState and showSubtitle are passed as state holders, not values, so the items
                // can read and change them.
                actorWorkGridItems(
                    uiState.value.works,
                    isWide,
                    isLarge,
                    uiState,
                    showSubtitle,
                    isCompact,
                    cardActions,
                    accentColor,
                    contentColor,
                    onItemSelected,
                )
            }

            // Sticky header with backdrop fade
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
                    .background(
                        tintColor.copy(alpha = stickyTitleAlpha * 0.94f)
                    )
                    .statusBarsPadding()
            ) {
                // Toolbar row
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .padding(horizontal = 8.dp)
                ) {
                    // Back button (always visible)
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .size(44.dp)
                            .clip(CircleShape)
                            .semantics { contentDescription = context.backActionLabel() }
                            .clickable(onClick = onBackClick),
                        contentAlignment = Alignment.Center
                    ) {
                        // The description is null because the enclosing 44 dp clickable Box
                        // already carries the back label for accessibility.
                        Image(
                            painter = painterResource(R.drawable.ic_arrow_back_24),
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            colorFilter = ColorFilter.tint(
                                textColor
                            )
                        )
                    }

                    // Sticky title (fades in)
                    BasicText(
                        text = uiState.value.subtitle(),
                        style = TextStyle(
                            color = textColor,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 56.dp)
                            .alpha(stickyTitleAlpha)
                    )
                }

                // Bottom border when stuck
                if (stickyTitleAlpha > 0.05f) {
                    // The divider leaves composition while alpha is still 0.05 or below, so it
                    // vanishes just before the fade-out ends.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(
                                dividerColor.copy(alpha = stickyTitleAlpha)
                            )
                    )
                }
            }

            // Show details credits if available
            if (showSubtitle.value && uiState.value.details != null) {
                // The condition above has already checked details for null on the same state
                // value; the last lambda toggles showSubtitle, so setting it false removes this
                // row on the next recomposition.
                ActorCreditsRow(
                    uiState.value.subtitle(),
                    uiState.value.caption(),
                    uiState.value.title(),
                    uiState.value.merged.detailsLine,
                    uiState.value.details!!,
                    { showSubtitle.value = !showSubtitle.value },
                )
            }
        }
    }
}
