/*
 * Lays out an actor detail screen inside a BoxWithConstraints: a portrait at the back, a lazy grid
 * of works over it, a top bar with a back button and the actor's name, and an optional biography
 * dialog. The grid's scroll position decides whether the header counts as shrunk, and that flag
 * drives titleAlpha, which fades the bar background, title and divider. detailsVisible is shared
 * state: ActorGridContent receives it, it decides when the dialog shows, and the dialog's dismiss
 * callback sets it back to false. Width breakpoints pick the column scheme, paddings and spacing.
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
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.epg.BiographyDialog
import com.melrelio.app.R
import portrait.ActorPortrait

class ActorGridHeaderContent internal constructor(
    private val density: Density,
    private val gridState: LazyGridState,
    private val itemsState: State<ActorDetailUiState>,
    private val viewModel: ActorViewModel,
    private val stickyBackground: Color,
    private val gridColor: Color,
    private val onSelect: (ActorDisplayWork) -> Unit,
    private val backgroundColor: Color,
    private val detailsVisible: MutableState<Boolean>,
    private val dividerColor: Color,
    private val context: Context,
    private val onBack: () -> Unit,
    private val iconTint: Color,
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Width breakpoints are 560dp (upscale), 600dp (wide) and 780dp (spacious). For example, a
        // 700dp width is wide and upscale but not spacious, so it gets 28dp side padding and 18dp
        // column spacing.
        val wide = scope.maxWidth >= 600.dp
        val spacious = scope.maxWidth >= 780.dp
        val upscale = scope.maxWidth >= 560.dp
        val horizontalPad = if (wide) 28 else 16
        val rowSpacing = if (wide) 18 else 12
        // Converts to pixels because firstVisibleItemScrollOffset is measured in pixels. For
        // example, a narrow layout at density 2.0 gives 148dp × 2 = 296px.
        val collapseAt = with(density) { (if (wide) 136 else 148).dp.toPx() }
        // derivedStateOf lets readers recompose only when the boolean flips, not on every scroll
        // pixel. Keying on collapseAt rebuilds it when the threshold changes. The header counts as
        // shrunk once the first item has scrolled off or has moved more than collapseAt.
        val shrunk = remember(collapseAt) {
            derivedStateOf {
                gridState.firstVisibleItemIndex > 0 || gridState.firstVisibleItemScrollOffset > collapseAt
            }
        }
        // Moves titleAlpha between 0 and 1 over 160ms whenever shrunk changes.
        val titleAlpha by animateFloatAsState(
            if (shrunk.value) 1f else 0f,
            tween(160),
            label = "actor-sticky-title",
        )
        // Wide layouts fit as many columns as allow at least 144dp each. Narrow layouts always use
        // three.
        val span = remember(wide) { if (wide) GridCells.Adaptive(144.dp) else GridCells.Fixed(3) }
        // Emitted first so the grid and the top bar draw on top of the portrait. Its height is
        // 460dp when wide and 380dp otherwise.
        ActorPortrait(
            itemsState.value.description,
            (if (wide) 460 else 380).dp,
            with(scope) { Modifier.align(Alignment.TopCenter) },
        )
        val works = itemsState.value.displayedWorks
        // Reuses the same grid content lambda across recompositions, such as those caused by the
        // title fade, unless one of these keys changes.
        val gridContent = remember(
            wide,
            itemsState,
            spacious,
            upscale,
            viewModel,
            works,
            stickyBackground,
            gridColor,
            onSelect
        ) {
            ActorGridContent(
                works,
                wide,
                spacious,
                itemsState,
                detailsVisible,
                upscale,
                viewModel,
                stickyBackground,
                gridColor,
                onSelect
            )
        }
        // The 52dp top padding matches the bar's height, so the grid's first row starts below the
        // bar.
        LazyVerticalGrid(
            columns = span,
            modifier = Modifier.fillMaxSize().statusBarsPadding().padding(top = 52.dp),
            state = gridState,
            contentPadding = PaddingValues(horizontalPad.dp, if (wide) 14.dp else 6.dp, horizontalPad.dp, 40.dp),
            verticalArrangement = Arrangement.spacedBy(if (wide) 22.dp else 16.dp),
            horizontalArrangement = Arrangement.spacedBy(rowSpacing.dp),
            content = gridContent,
        )
        // Sticky title bar drawn over the grid; it fades in with titleAlpha.
        Column(
            modifier = with(scope) { Modifier.fillMaxWidth().align(Alignment.TopCenter) }
                .background(backgroundColor.copy(alpha = titleAlpha * 0.94f))
                .statusBarsPadding(),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(horizontal = 8.dp),
            ) {
                // The back label sits on the clickable box, while the image below has a null
                // contentDescription. This way a screen reader announces the control once.
                val backSemantics: SemanticsPropertyReceiver.() -> Unit = remember(context) { { contentDescription = context.getString(R.string.action_back) } }
                // A 44dp circle gives the back action its touch target, and the clip keeps the
                // click ripple inside the circle.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .size(44.dp)
                        .clip(CircleShape)
                        .semantics(properties = backSemantics)
                        .clickable(onClick = onBack),
                    contentAlignment = Alignment.Center,
                ) {
                    // SrcIn keeps the icon's shape and paints it in iconTint.
                    Image(
                        painter = painterResource(R.drawable.ic_back),
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        colorFilter = BlendModeColorFilter(iconTint, BlendMode.SrcIn),
                    )
                }
                // The 56dp side padding keeps the centred name clear of the back button, which
                // takes 8dp padding plus 44dp. Long names are cut to one line with an ellipsis.
                BasicText(
                    text = itemsState.value.displayName,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 56.dp)
                        .alpha(titleAlpha),
                    style = TextStyle(
                        color = iconTint,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // The hairline divider is left out while the bar is almost invisible, at alpha 0.05 or
            // below.
            if (titleAlpha > 0.05f) Box(
                Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(dividerColor.copy(alpha = titleAlpha))
            )
        }
        // The profile null check is what makes the !! below hold. If detailsVisible is true while
        // profile is null, nothing is shown.
        if (detailsVisible.value && (itemsState.value.profile != null))
            BiographyDialog(
                itemsState.value.displayName,
                itemsState.value.originalName.orEmpty(),
                itemsState.value.description.orEmpty(),
                itemsState.value.route.seedAvatarUrl,
                itemsState.value.profile!!,
                { detailsVisible.value = false },
            )
    }
}
