/*
 * Shows a full-screen, undimmed dialog whose Compose content is a right-hand panel listing a
 * series' episodes over the player. Episodes are mapped to items, grouped into seasons (null
 * season last) and flattened into one row list of headers and cards. The current episode's index
 * in that row list drives the first scroll and focus. Each composition reads the playback state
 * and computes projected end times against a clock that a loop refreshes every minute. A chosen
 * row is reported through the callback before dismissing, and D-pad Left is caught in
 * dispatchKeyEvent before Compose sees it.
 */
package com.melrelio.app.ui.player

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.aliyun.EpisodeCard as EpisodeCardView
import com.melrelio.app.R
import app.data.model.Episode
import kotlinx.coroutines.launch

/**
 * Side list of a series' episodes grouped by season, drawn in Compose over the player.
 *
 *  - Each episode row gets a projected wall-clock time computed from the playback
 *    position, the episode durations and the playback speed.
 *  - The current episode's row is scrolled to and focused when the list opens;
 *    D-pad up/down moves focus between episode rows.
 *  - A touch anywhere closes the list; D-pad Left returns to the player controls.
 */
class EpisodeListDialog(
    context: Context,
    private val currentEpisode: Episode,
    internal val episodes: List<Episode>,
    private val selectedSeason: Int?,
    private val playbackState: () -> PlayerState,
    private val onReturnToControls: () -> Unit,
    private val onEpisodeSelected: EpisodeSelectedCallback
) : ComponentDialog(context, R.style.Theme_MelreLio_EpisodeListDialog) {

    /**
     * Builds the row list once per input change with remember, then recomposes whenever the clock
     * state or any state read through playbackState changes, recomputing the projections on each
     * pass.
     */
    @Composable
    private fun Content() {
        // Recomputed only when the episode list or the fallback season changes; all later derived
        // lists key off this result.
        val bundle = remember(episodes, selectedSeason) {
            episodes.map { it.toPlayerItem(seasonNumberFallback = selectedSeason) }
        }
        // groupBy keeps the first-seen order of episodes within each season, and nullsLast puts
        // episodes without a season at the end, so seasons 2, null, 1 display as 1, 2, null.
        val seasonItems = remember(bundle) {
            bundle.groupBy { it.seasonNumber }
                .entries
                .sortedWith(compareBy(nullsLast(Comparator.naturalOrder())) { it.key })
                .map { TvEpisodeSeasonGroup(it.key, it.value) }
        }
        // Every index used below (activeIndex, idx, the scroll targets) refers to this flat list
        // of each header followed by its cards, not to bundle.
        val listRows = remember(seasonItems) {
            seasonItems.flatMap { sg ->
                listOf<KeyedItem>(SeasonHeaderItem(sg)) +
                        sg.episodes.map { EpisodeCard(it) }
            }
        }
        val currentEpisodeId = currentEpisode.id
        // Falls back to the first card when the current episode is absent, and to 0 when there are
        // no cards at all: rows [header, A, B] give 2 for current B, 1 for an unknown id, and an
        // empty list gives -1 coerced to 0.
        val activeIndex = remember(listRows, currentEpisodeId) {
            listRows.indexOfFirst { it is EpisodeCard && it.episode.id == currentEpisodeId }
                .takeIf { it >= 0 }
                ?: listRows.indexOfFirst { it is EpisodeCard }.coerceAtLeast(0)
        }
        // The initial index only matters on first composition; later changes to activeIndex are
        // applied by the effect further down.
        val listState = rememberLazyListState(activeIndex)
        // One requester per episode id; because associate keeps the last pair, episodes sharing an
        // id share one requester.
        val focusRequesters = remember(bundle) {
            bundle.associate { it.id to FocusRequester() }
        }
        val scope = rememberCoroutineScope()
        // Records whether the first focus request on opening succeeded.
        val didInitialFocus = remember { mutableStateOf(false) }
        // Holds the id of the row that most recently gained focus.
        val focusedEpisodeId = remember { mutableStateOf<String?>(null) }

        // Wall clock for the projected times; refreshed by the effect below.
        val currentTimeMs = remember { mutableLongStateOf(System.currentTimeMillis()) }

        // Read during composition, so projections reflect the state as of the latest
        // recomposition, including each one-minute clock tick.
        val st = playbackState()
        val posSec = st.currentPosition
        val now = currentTimeMs.longValue

        // Projected wall-clock time for the current and each following episode: the rest of
        // the current episode plus the durations of the following ones, scaled by playback
        // speed. An episode without a known duration counts as long as the current one and
        // marks it and every later projection as estimated.
        val localTimes = run {
            // Searched in bundle, the original episode order, so the projection walks episodes as
            // given rather than in the season-sorted display order.
            val activeIdx = bundle.indexOfFirst { it.id == currentEpisodeId }
            // No projections, so rows show no time, when the current episode is not in the list,
            // when positiveOrNull yields null for the duration, or when the position is
            // NaN or infinite.
            if (activeIdx < 0 || positiveOrNull(st.duration) == null || posSec.isFinite().not()) {
                return@run emptyMap<String, TVEpisodeProjection>()
            }
            val durSec = st.duration
            // Non-finite speed counts as 1.0 and anything below 0.1 is raised to 0.1, so the
            // divisions below never use zero or a negative speed; at speed 2, 600 s remaining
            // becomes 300 s.
            val speed = if (st.playbackSpeed.isFinite()) st.playbackSpeed.toDouble().coerceAtLeast(0.1) else 1.0
            // A position past the end yields zero remaining and a negative one yields the full
            // duration.
            val posClamped = posSec.coerceIn(0.0, durSec)
            // Despite its name this accumulates seconds; the conversion to milliseconds happens
            // when the offset is computed.
            var accumMs = (durSec - posClamped) / speed
            val safeNow = now.coerceAtLeast(0L)
            // The largest offset that can be added to safeNow without overflowing Long.
            val maxOffsetMs = Long.MAX_VALUE - safeNow
            val out = linkedMapOf<String, TVEpisodeProjection>()
            var estimatedUnknownDuration = false
            // Each projection is the end time of that episode: the current one's remaining time,
            // then each following duration added in turn.
            for (i in activeIdx until bundle.size) {
                val e = bundle[i]
                if (i > activeIdx) {
                    val raw = positiveOrNull(e.durationSeconds)
                    // Once one duration is unknown, this stays true for every later episode.
                    estimatedUnknownDuration = estimatedUnknownDuration || raw == null
                    // An unknown duration is replaced by the current episode's duration.
                    accumMs += (raw ?: durSec) / speed
                }
                // Compares seconds against the cap in seconds, so the multiplication cannot
                // overflow; 1500.5 s gives 1_500_500 ms.
                val offsetMs = if (accumMs >= maxOffsetMs / 1000.0) maxOffsetMs else (1000 * accumMs).toLong()
                out[e.id] = TVEpisodeProjection(
                    safeNow + offsetMs,
                    estimatedUnknownDuration
                )
            }
            out
        }

        // Keyed on Unit, so it starts once and runs until the composition leaves; the clock is
        // refreshed at once and then every 60 s.
        LaunchedEffect(Unit) {
            while (true) {
                currentTimeMs.longValue = System.currentTimeMillis()
                kotlinx.coroutines.delay(60_000)
            }
        }

        // Reruns when the current row index changes; the first frame lets the scrolled-to row
        // compose before the second frame requests focus on it.
        LaunchedEffect(activeIndex) {
            if (listRows.isEmpty()) return@LaunchedEffect
            listState.scrollToItem(activeIndex.coerceAtLeast(0))
            withFrameNanos { }
            withFrameNanos {
                val row = listRows.getOrNull(activeIndex) as? EpisodeCard
                if (row != null) {
                    // requestFocus throws when the requester is not attached to a composed node;
                    // runCatching turns that into didInitialFocus being false.
                    runCatching { focusRequesters[row.episode.id]?.requestFocus() }
                        .onSuccess { didInitialFocus.value = true }
                        .onFailure { didInitialFocus.value = false }
                }
            }
        }

        // requireUnconsumed = false makes the down event dismiss even when a child, such as a
        // clickable card, has already consumed it.
        Box(
            Modifier
                .fillMaxSize()
                // A touch anywhere dismisses the dialog.
                .pointerInput(Unit) {
                    awaitEachGesture {
                        awaitFirstDown(requireUnconsumed = false)
                        dismiss()
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                // Right-hand panel, transparent on its left edge and darkening to the right.
                Modifier
                    .align(Alignment.CenterEnd)
                    .width(220.dp)
                    .fillMaxHeight()
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Color.Transparent,
                                colorResource(R.color.app_dialog_scrim).copy(alpha = 0.55f)
                            )
                        )
                    ),
                state = listState,
                contentPadding = PaddingValues(start = 20.dp, top = 30.dp, end = 20.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(13.dp)
            ) {
                // LazyColumn rejects duplicate keys, so row.key must be unique across headers and
                // cards.
                itemsIndexed(listRows, key = { _, row -> row.key }) { idx, row ->
                    when (row) {
                        // Season separator: thin lines around a small dipole icon.
                        is SeasonHeaderItem -> Row(
                            Modifier.fillMaxWidth().height(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(Modifier.weight(1f).height(1.dp).background(Color.White.copy(alpha = 0.10f)))
                            Spacer(Modifier.width(8.dp))
                            VhfDipoleIcon(
                                strokeColor = Color.White.copy(alpha = 0.38f),
                                slashColor = Color.White.copy(alpha = 0.58f),
                                modifier = Modifier.size(12.dp, 6.dp)
                            )
                            Spacer(Modifier.width(8.dp))
                            Box(Modifier.weight(1f).height(1.dp).background(Color.White.copy(alpha = 0.10f)))
                        }
                        is EpisodeCard -> {
                            val ep = row.episode
                            // Every card gets the same playback state and clock value; only the
                            // current episode is marked selected and only projected episodes
                            // receive a projection.
                            EpisodeCardView(
                                episode = ep,
                                selected = ep.id == currentEpisodeId,
                                playerState = st,
                                projection = localTimes[ep.id],
                                nowMillis = now,
                                modifier = Modifier
                                    .focusRequester(focusRequesters[ep.id] ?: remember { FocusRequester() })
                                    .onFocusChanged { if (it.isFocused) focusedEpisodeId.value = ep.id }
                                    // Up/down moves focus to the next episode row.
                                    .onPreviewKeyEvent { ev ->
                                        if (ev.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                                        // idx is this row's position in listRows, captured when
                                        // the item was composed.
                                        val targetIdx = when (ev.key) {
                                            Key.DirectionDown -> idx + 1
                                            Key.DirectionUp -> idx - 1
                                            else -> return@onPreviewKeyEvent false
                                        }
                                        // Skip season separators; focus never leaves the list.
                                        var next = targetIdx
                                        // Steps over headers in the pressed direction: in rows
                                        // [header, A, header, B], Down on A targets 2, a header,
                                        // and moves on to 3, B.
                                        while (next in listRows.indices && listRows[next] is SeasonHeaderItem) {
                                            next = if (ev.key == Key.DirectionDown) next + 1
                                                   else next - 1
                                        }
                                        val nextRow = listRows.getOrNull(next)
                                        // Past either end nextRow is null, and the key is still
                                        // consumed so focus stays on the current row.
                                        if (nextRow is EpisodeCard) {
                                            scope.launch {
                                                // Scroll first so the target row is composed
                                                // before it takes focus.
                                                listState.animateScrollToItem(next.coerceAtLeast(0))
                                                // The target can still be detached if the scroll
                                                // ends before it is composed; the failure is ignored
                                                // and focus stays where it was.
                                                runCatching {
                                                    focusRequesters[nextRow.episode.id]?.requestFocus()
                                                }
                                            }
                                            true
                                        } else true
                                    },
                                onClick = {
                                    onEpisodeSelected(episodes.first { it.id == ep.id })
                                    dismiss()
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs at the window level, before the Compose key handlers, so Left never reaches the rows.
     */
    override fun dispatchKeyEvent(event: android.view.KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Both the down and the up of Left are consumed, but only the down returns to the
            // controls and dismisses, so one press acts once.
            if (event.action == KeyEvent.ACTION_DOWN) {
                onReturnToControls()
                dismiss()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * requestFeature must come before setContentView, since window features cannot be requested
     * once content is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        setContentView(
            ComposeView(context).apply {
                // Disposes the composition, and with it the clock loop, when the dialog's view
                // tree lifecycle is destroyed.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent { Content() }
            }
        )
    }

    /**
     * Window settings are applied on each start: a color-0 (fully transparent) background, no
     * dimming, full-screen size and immersive flags, so the player stays visible around the panel.
     */
    override fun onStart() {
        super.onStart()
        window?.run {
            setBackgroundDrawable(ColorDrawable(0))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            decorView.systemUiVisibility = (
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                    or android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
        }
    }
}
