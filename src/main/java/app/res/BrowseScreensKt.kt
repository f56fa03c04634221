/*
 * Builds the Compose TV browse screen and its parts. browseContent watches the view model's state
 * and title LiveData and picks a card for each state: the loaded rows, an error with a retry
 * button, or one of two message cards. contentRows provides a shared FocusRequesterHolder and a
 * fixed bring-into-view spec to the rows it hands to LazyColumnContent, while a collector started
 * from the given flow works with a remembered focus target. backKeyModifier, focusableContainer
 * and sectionHeader are focus helpers for those rows, and statusChip, errorRow and toHexString are
 * standalone utilities.
 */
@file:JvmName("BrowseScreensKt")

package app.res

import app.analytics.getLocalizedString
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.media.ContentRow
import app.media.TextRecord
import app.media3.ErrorState2
import app.media3.ListLayoutState
import app.media3.LoadedState
import app.media3.ContentLayoutState
import app.media3.MediaServerContentViewModel
import app.media3.FocusLeftKeyHandler
import app.media3.FocusRequesterHolder
import app.media3.LocalFocusHolder
import app.media3.rememberFocusHolder
import app.media3.trackFocus
import app.media3.LazyColumnContent
import app.media3.FocusFlowCollector
import app.media3.BringIntoViewEffect
import app.media3.FixedBringIntoViewSpec
import app.ui.widget.ActionButton
import kotlinx.coroutines.flow.SharedFlow

// Pair shared between threads, hence volatile.
@JvmField
@Volatile
var cachedPair: Pair<*, *>? = null

/**
 * Column that tracks whether it or any descendant holds focus and restarts BringIntoViewEffect on
 * each change. The caller's modifier sits between the focus listener and focusGroup, so everything
 * it adds is inside the focus group.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun focusableContainer(modifier: Modifier = androidx.compose.ui.Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Remembered so the same requester stays attached to the modifier across recompositions,
    // giving BringIntoViewEffect a stable target.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Set from hasFocus rather than isFocused, so it turns true when focus lands on any child
    // inside the column, not only on the column itself.
    val focused = remember { mutableStateOf(false) }

    // Keying on focused.value cancels the running effect and launches a new one on every change,
    // for example once when focus enters (false to true) and again when it leaves.
    LaunchedEffect(focused.value) {
        BringIntoViewEffect(bringIntoViewRequester, focused)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusChanged { focused.value = it.hasFocus }
            .then(modifier)
            .focusGroup(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content
    )
}

/**
 * The padding before background leaves a 48dp side and 16dp bottom margin outside the rounded box,
 * and the 18dp padding after it insets the text inside. isError only switches the text colour from
 * icon_default to accent_red.
 */
@Composable
fun statusChip(message: String, isError: Boolean = false) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp)
            .padding(bottom = 16.dp)
            .background(colorResource(id = R.color.surface_container), RoundedCornerShape(6.dp))
            .padding(18.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = message,
            color = if (isError) colorResource(id = R.color.accent_red) else colorResource(id = R.color.icon_default),
            fontSize = 13.sp
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun contentRows(
    contentItems: List<ContentRow>,
    onMediaClick: (Any?) -> Unit,
    onSectionClick: (Any?) -> Unit,
    onRetrySection: (Any?) -> Unit,
    onRetryContinueWatching: () -> Unit,
    onRemoveResume: (Any?) -> Unit,
    onOpenDrawer: () -> Unit,
    flow: SharedFlow<Unit>?
) {
    // Remembered here, so the scroll position of the list survives recomposition of contentRows.
    val listState = rememberLazyListState()
    val existingHolder = LocalFocusHolder.current
    // An enclosing contentRows may already provide a holder through LocalFocusHolder; reusing it lets
    // nested rows share one, and a new one is remembered only when none is provided.
    val requesterHolder: FocusRequesterHolder = if (existingHolder != null) existingHolder else rememberFocusHolder()
    // Starts empty and is passed to both the flow collector and LazyColumnContent as returnFocus,
    // so the two work on the same state instead of separate copies.
    val currentVisible = remember { mutableStateOf<FocusRequester?>(null) }

    // Collection runs in this effect's coroutine scope, so it stops when contentRows leaves
    // composition and restarts when a different flow instance is passed.
    LaunchedEffect(flow) {
        FocusFlowCollector(flow, currentVisible).collectIn(this)
    }

    // The spec in effect before this provider replaces it.
    val outerBringIntoViewSpec = LocalBringIntoViewSpec.current
    // Remembered so the provider gets the same instance on each recomposition; a new object each
    // time would invalidate every reader of LocalBringIntoViewSpec.
    val fixedBringIntoViewSpec = remember { FixedBringIntoViewSpec() }

    CompositionLocalProvider(
        LocalFocusHolder provides requesterHolder,
        LocalBringIntoViewSpec provides fixedBringIntoViewSpec
    ) {
        // The list itself scrolls with the outer spec captured above, while everything composed
        // inside it sees fixedBringIntoViewSpec through the provider.
        // The drawer action runs on Left from a row's first item; each row's card click opens a
        // section, a media item opens its detail, and a long press removes a resume entry.
        LazyColumnContent(
            listState = listState,
            rows = contentItems,
            bringIntoViewSpec = outerBringIntoViewSpec,
            onOpenDrawer = onOpenDrawer,
            onSectionClick = onSectionClick,
            returnFocus = currentVisible,
            onRetryContinueWatching = onRetryContinueWatching,
            onRemoveResume = onRemoveResume,
            onMediaClick = onMediaClick,
            onRetrySection = onRetrySection
        )
    }
}

/**
 * Not composable, so it can be built anywhere a Modifier is needed. With no onBack it returns the
 * bare Modifier: no requester is attached and no key is intercepted. Despite its name,
 * requesterHolder is a single FocusRequester.
 */
fun backKeyModifier(focusedState: MutableState<FocusRequester?>, requesterHolder: FocusRequester, onBack: (() -> Unit)?): Modifier {
    return if (onBack == null) {
        Modifier
    } else {
        // onPreviewKeyEvent sees keys before the focused child does; the handler's result decides
        // whether the key is consumed.
        // Left on the first item marks that focus left this row, so it comes back to its requester.
        Modifier.focusRequester(requesterHolder).onPreviewKeyEvent { event ->
            if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionLeft) {
                // Written before onBack runs, so anything that onBack sets off already sees this
                // requester as the place to send focus back to.
                focusedState.value = requesterHolder
                onBack()
                // Returning true consumes the press, so the focused child never sees this Left.
                // Key-up events and every other key return false and pass through.
                true
            } else false
        }
    }
}

/**
 * Only reads state from the view model and sends retries back to it; media, section, resume and
 * drawer actions go straight to the caller's lambdas.
 */
@Composable
fun browseContent(
    viewModel: MediaServerContentViewModel,
    onMediaClick: (Any?) -> Unit,
    onSectionClick: (Any?) -> Unit,
    onRemoveResume: (Any?) -> Unit,
    onOpenDrawer: () -> Unit,
    onContentReady: SharedFlow<Unit>?
) {
    // Without an initial value this is null until the LiveData first emits, which the null branch
    // below covers.
    val viewStateLive = viewModel.stateView.observeAsState()
    // Until titleView emits, the title falls back to a localized string, so the message cards
    // always have a name to format.
    val viewTitle = viewModel.titleView.observeAsState(initial = getLocalizedString(R.string.panorama_douban_hot_rank))

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.content_on_focus)),
        contentAlignment = Alignment.TopStart
    ) {
        val state = viewStateLive.value
        // ContentLayoutState and null both show the "empty" card, while ListLayoutState shows the
        // error-worded message card. A section retry is only forwarded when the value is a
        // TextRecord; otherwise it is silently dropped. A full error reloads everything through
        // loadEmbyContent.
        when (state) {
            is ContentLayoutState -> noDataMessage(viewTitle.value)
            is LoadedState -> contentRows(
                contentItems = state.contentItems,
                onMediaClick = onMediaClick,
                onSectionClick = onSectionClick,
                onRetrySection = { section -> (section as? TextRecord)?.let { viewModel.retrySection(it) } },
                onRetryContinueWatching = { viewModel.retryContinueWatching() },
                onRemoveResume = onRemoveResume,
                onOpenDrawer = onOpenDrawer,
                flow = onContentReady
            )
            is ErrorState2 -> errorCard(
                title = state.title,
                message = state.message,
                onRetry = { viewModel.loadEmbyContent() }
            )
            is ListLayoutState -> emptyStateMessage(viewTitle.value)
            // Covers the gap before the first LiveData value, so the screen shows the empty card
            // instead of a blank background.
            null -> noDataMessage(viewTitle.value)
        }
    }
}

/**
 * Formats displayName into the browse_error_title string; only used for ListLayoutState.
 */
@Composable
fun emptyStateMessage(displayName: String) {
    messageCard(
        title = getLocalizedString(R.string.browse_error_title, displayName),
        message = getLocalizedString(R.string.browse_error_message)
    )
}

/**
 * Centered card capped at 720dp wide, with a bold title, a message at 74% alpha and a focusable
 * retry Surface that calls onRetry when clicked.
 */
@Composable
fun errorCard(title: String, message: String, onRetry: () -> Unit) {
  Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    Column(
      modifier =
          Modifier.widthIn(max = 720.dp)
              .background(colorResource(R.color.pill_background), RoundedCornerShape(28.dp))
              .padding(horizontal = 32.dp, vertical = 30.dp),
      verticalArrangement = Arrangement.spacedBy(18.dp),
      horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = title, color = colorResource(R.color.accent_graphite), fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Text(text = message, color = colorResource(R.color.accent_graphite).copy(alpha = 0.74f), fontSize = 15.sp)
        // Every shape slot gets the same 12dp rounded rectangle, so the outline never changes
        // between states. The colours are all focus_border at alpha 0.18, full, 0.28, full and
        // 0.36, by position. Only focusedBorder is set, so the 2dp border appears only while the
        // button has focus.
        Surface(
            onClick = onRetry,
            shape = ClickableSurfaceShape(RoundedCornerShape(12.dp), RoundedCornerShape(12.dp), RoundedCornerShape(12.dp), RoundedCornerShape(12.dp), RoundedCornerShape(12.dp)),
            colors = ClickableSurfaceDefaults.colors(
                colorResource(R.color.focus_border).copy(alpha = 0.18f),
                colorResource(R.color.focus_border),
                colorResource(R.color.focus_border).copy(alpha = 0.28f),
                colorResource(R.color.focus_border),
                colorResource(R.color.focus_border).copy(alpha = 0.36f)
            ),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(
                    BorderStroke(2.dp, colorResource(id = R.color.focus_border)),
                    shape = RoundedCornerShape(12.dp)
                )
            )
        ) {
          Text(
            text = getLocalizedString(R.string.error_retry_label),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp))
        }
      }
  }
}

/**
 * Formats displayName into browse_empty_title; shown for ContentLayoutState and for the null
 * state.
 */
@Composable
fun noDataMessage(displayName: String) {
    messageCard(
        title = getLocalizedString(R.string.browse_empty_title, displayName),
        message = getLocalizedString(R.string.browse_empty_message)
    )
}

/**
 * The message has weight 1f, so it takes whatever width is left after ActionButton is measured and
 * wraps there, while the button keeps its natural size on the right.
 */
@Composable
fun errorRow(message: String, onRetry: () -> Unit) {
  Row(
      modifier = Modifier.fillMaxWidth().padding(horizontal = 48.dp).padding(bottom = 16.dp),
      horizontalArrangement = Arrangement.spacedBy(18.dp),
      verticalAlignment = Alignment.CenterVertically,
      content = {
        Text(message, Modifier.weight(1f), color = colorResource(R.color.accent_red), fontSize = 13.sp)
        ActionButton(getLocalizedString(R.string.error_retry_label), onRetry)
      })
}

/**
 * Without onClick the title is plain, unfocusable text. With onClick the caller's modifier applies
 * only to the Surface, and the row still spans the full width at a fixed 48dp height.
 */
@Composable
fun sectionHeader(title: String, contentFocusRequester: FocusRequester? = null, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
  val isFocused = remember { mutableStateOf(false) }
  Row(
      modifier =
          Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 48.dp, vertical = 0.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically) {
        if (onClick == null) {
          Text(
              text = title,
              color = colorResource(R.color.accent_graphite),
              fontSize = 20.sp,
              fontWeight = FontWeight.SemiBold)
        } else {
          // Pressing Right moves focus to contentFocusRequester when one is given.
          // FocusRequester.Default keeps normal directional search. focusedScale 1f stops the
          // header from growing on focus, unlike the retry button.
          Surface(
              onClick = onClick,
              modifier =
                  modifier
                      .height(34.dp)
                      .trackFocus()
                      .onFocusChanged { isFocused.value = it.hasFocus }
                      .focusProperties { right = contentFocusRequester ?: FocusRequester.Default },
              shape =
                  ClickableSurfaceShape(
                      RoundedCornerShape(6.dp),
                      RoundedCornerShape(6.dp),
                      RoundedCornerShape(6.dp),
                      RoundedCornerShape(6.dp),
                      RoundedCornerShape(6.dp)),
              colors =
                  ClickableSurfaceDefaults.colors(
                      colorResource(R.color.content_on_focus).copy(alpha = 0.0f),
                      colorResource(R.color.accent_graphite),
                      colorResource(R.color.accent_graphite),
                      colorResource(R.color.content_on_focus)),
              scale = ClickableSurfaceDefaults.scale(focusedScale = 1f)) {
                Text(text = title, modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp))
              }
        }
      }
}

/**
 * Same card layout as errorCard without the button, with 14dp spacing, a 24sp title and the
 * message at 72% alpha.
 */
@Composable
fun messageCard(title: String, message: String) {
  Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    Column(
        modifier =
            Modifier.widthIn(max = 720.dp)
                .background(colorResource(R.color.pill_background), RoundedCornerShape(28.dp))
                .padding(horizontal = 32.dp, vertical = 30.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
          Text(
              title,
              color = colorResource(R.color.accent_graphite),
              fontSize = 24.sp,
              fontWeight = FontWeight.Bold)
          Text(message, color = colorResource(R.color.accent_graphite).copy(alpha = 0.72f), fontSize = 15.sp)
        }
  }
}

/**
 * Each byte becomes two lowercase hex digits; the formatter treats a negative Byte as unsigned.
 * For example, byteArrayOf(10, -1) gives "0aff", and an empty array gives an empty string.
 */
fun toHexString(bytes: ByteArray): String {
    return bytes.joinToString("") { byte -> "%02x".format(byte) }
}
