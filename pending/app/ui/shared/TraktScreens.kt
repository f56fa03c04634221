/*
 * Lays out a TV account-linking screen and the focusable button used on it. TraktAuthScreen stacks
 * three layers: a background, a left column, and a lazy list on the right. The left column either
 * crossfades on the account's authenticated flag or shows a static header and description. One
 * remembered FocusRequester is shared by the list content and the effect from FocusRequestEffect,
 * and requestFocusOnResume guards its focus request with a shared BooleanRef flag.
 * traktFocusButton keeps its own focused flag to pick its colors and shadow.
 */
package app.ui.shared

import android.view.View
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.home.FocusStateHandler
import com.melrelio.app.service.trakt.TraktDeviceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ui.HeaderGraphic
import ui.ScreenBackground

@Composable
fun accountCrossfade(account: Account, state: TraktDeviceState) {
    // Each flip of account.authenticated crossfades over 150 ms; ComposableContentLambda, given
    // the account and device state, supplies the content.
    Crossfade(
        targetState = account.authenticated,
        animationSpec = tween(durationMillis = 150),
        label = "trakt-account",
        content = { ComposableContentLambda(0, account, state)(it) },
    )
}

@Composable
fun traktFocusButton(
    label: String,
    contentDescription: String? = null,
    modifier: Modifier,
    enabled: Boolean = false,
    checked: Boolean? = null,
    onFocusChange: (Boolean) -> Unit = {},
    onClick: () -> Unit,
) {
    // This flag is handed to FocusStateHandler below and read here to choose colors and shadow; it
    // starts false each time the button enters composition.
    val focused = remember { mutableStateOf(false) }
    val textColor = if (focused.value) colorResource(2131099836) else colorResource(2131099861)
    val valueColor = if (focused.value) colorResource(2131099836).copy(alpha = 0.7f) else colorResource(2131099862)
    // The shadow rises from 0 to 9 dp over 180 ms on focus and falls back the same way.
    val shadowElevation = animateDpAsState(
        targetValue = if (focused.value) 9.dp else 0.dp,
        animationSpec = tween(durationMillis = 180),
        label = "trakt-focus-shadow",
    )
    val shadowColor = colorResource(2131099841).copy(alpha = if (isSystemInDarkTheme()) 0.4f else 0.12f)
    // The caller's modifier goes first, then a fixed 44 dp full-width row; the shadow is unclipped
    // so it spreads past the rounded bounds, and the focus handler is rebuilt only when
    // onFocusChange changes.
    val focusModifier = modifier
        .fillMaxWidth()
        .height(44.dp)
        .shadow(
            elevation = shadowElevation.value,
            shape = RoundedCornerShape(6.dp),
            clip = false,
            ambientColor = shadowColor,
            spotColor = shadowColor,
        )
        .onFocusChanged(remember(onFocusChange) { FocusStateHandler(onFocusChange, focused) })
    // Checked semantics are only exposed when a checked value is given
    val checkedModifier = if (checked != null) {
        Modifier.semantics(properties = remember(checked) { CheckedSemantics(0, checked) })
    } else {
        Modifier
    }
    // One 6 dp shape serves every surface state, so focus and press change color and scale but
    // never the corners.
    val shape = RoundedCornerShape(6.dp)
    // The focused and pressed container takes the resting content color; the surface grows to 104%
    // when focused and shrinks to 98% while pressed.
    Surface(
        onClick = onClick,
        modifier = focusModifier.then(checkedModifier),
        shape = ClickableSurfaceShape(shape, shape, shape, shape, shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colorResource(2131099790),
            contentColor = colorResource(2131099861),
            focusedContainerColor = colorResource(2131099861),
            focusedContentColor = colorResource(2131099836),
            pressedContainerColor = colorResource(2131099861),
            pressedContentColor = colorResource(2131099836),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f, pressedScale = 0.98f),
        content = FocusButtonContent(enabled, label, textColor, contentDescription, checked, valueColor, focused),
    )
}

@Composable
fun TraktAuthScreen(
    account: Account,
    state: TraktDeviceState,
    enabled: Boolean,
    onFocus: (Boolean) -> Unit,
    onRetry: () -> Unit,
    onToggle: () -> Unit,
) {
    // The list items and the focus effect below share this requester, so both act on the same
    // focus target.
    val focusRequester = remember { FocusRequester() }
    val lifecycleOwner = LocalLifecycleOwner.current
    val view = LocalView.current
    val coroutineScope = rememberCoroutineScope()
    val descriptionText = stringResource(2131887231)
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        ScreenBackground()
        Column(
            modifier = Modifier
                .width(480.dp)
                .fillMaxHeight()
                .padding(start = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // Otherwise the graphic and description sit in a narrower 360 dp column nudged 12 dp
            // to the right.
            if (enabled) {
                accountCrossfade(account, state)
            } else {
                Column(
                    modifier = Modifier
                        .width(360.dp)
                        .offset(x = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    HeaderGraphic()
                    Spacer(modifier = Modifier.height(40.dp))
                    // Three lines at 20 sp line height take 60 sp, which fits inside the fixed 66
                    // dp height at default font scale.
                    Text(
                        text = descriptionText,
                        modifier = Modifier
                            .height(66.dp)
                            .testTag("trakt-description"),
                        color = colorResource(2131099862),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                        maxLines = 3,
                    )
                }
            }
        }
        // The list is drawn after the column, so starting at 445 dp it overlaps the last 35 dp of
        // the column's 480 dp width and sits on top.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 445.dp, top = 80.dp, end = 35.dp),
            contentPadding = PaddingValues(bottom = 50.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            content = remember(account, state, onFocus, onRetry, onToggle) {
                // The list content is rebuilt when the account, state or a callback changes;
                // focusRequester needs no key since it is one instance for the screen's lifetime.
                TraktListContent(account, state, focusRequester, onFocus, onRetry, onToggle)
            },
        )
    }
    // A new view or lifecycle owner disposes the old effect and sets up a fresh one.
    DisposableEffect(
        view,
        lifecycleOwner,
        remember(view, lifecycleOwner, coroutineScope) {
            FocusRequestEffect(lifecycleOwner, view, coroutineScope, focusRequester)
        },
    )
}

/**
 * Requests focus once, as soon as the view has window focus and the lifecycle is resumed.
 */
fun requestFocusOnResume(
    isFirstResumed: Ref.BooleanRef,
    view: View,
    lifecycleOwner: LifecycleOwner,
    coroutineScope: CoroutineScope,
    focusRequester: FocusRequester,
) {
    // When the flag is set but the window lacks focus or the lifecycle is below RESUMED, nothing
    // happens and the flag stays true for a later call.
    if (isFirstResumed.element && view.hasWindowFocus() &&
        lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    ) {
        // The flag is cleared before launching, so a later call sharing this BooleanRef skips the
        // request even if the coroutine has not run yet.
        isFirstResumed.element = false
        coroutineScope.launch { focusRequester.requestFocus() }
    }
}
