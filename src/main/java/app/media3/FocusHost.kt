package app.media3

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The [FocusRequesterHolder] provided to descendant composables, or null when none is provided. */
val LocalFocusHolder = staticCompositionLocalOf { null as FocusRequesterHolder? }

/**
 * Remembers a [FocusRequesterHolder] and keeps a [WindowFocusEffect] attached to the
 * current view and lifecycle owner.
 */
@Composable
internal fun rememberFocusHolder(): FocusRequesterHolder {
    val holder = remember { FocusRequesterHolder() }
    val view = LocalView.current
    val owner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    // A new FocusRestoreEffect is created whenever the view, owner, scope or holder changes. The
    // DisposableEffect below is keyed on it.
    val observer = remember(view, owner, scope, holder) {
        WindowFocusEffect(owner, view, holder, scope)
    }
    DisposableEffect(view, owner, observer)
    return holder
}

/**
 * Launches the focus request at most once per [ref], when the [view] is shown, has window
 * focus and the [owner] lifecycle has reached [Lifecycle.State.RESUMED].
 */
internal fun requestFocusWhenVisible(
    view: View,
    owner: LifecycleOwner,
    ref: Ref.BooleanRef,
    scope: CoroutineScope,
    holder: FocusRequesterHolder
) {
    // The flag is cleared before launching. A second call made before the coroutine runs therefore
    // cannot request focus twice.
    if (!ref.element) return
    // All three checks must pass, or the flag stays set so a later call can try again.
    if (!view.isShown || !view.hasWindowFocus()) return
    if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
    ref.element = false
    scope.launch {
        RequestFocusIfAttached(view, holder).run()
    }
}

/** Attaches a remembered [FocusRequester] and reports it to the holder from [LocalFocusHolder], if any. */
@Composable
internal fun Modifier.trackFocus(): Modifier {
    // With no holder provided, the modifier is returned unchanged and no requester is registered.
    val holder = LocalFocusHolder.current ?: return this
    val requester = remember { FocusRequester() }
    val registration = remember(holder) { DisposableFocusEffect(holder, requester) }
    DisposableEffect(requester, holder, registration)
    val focusTarget = focusRequester(requester)
    // The listener is rebuilt only when the holder changes. The requester stays the same across
    // recompositions.
    val listener = remember(holder) { ProgressFunction(0, holder, requester) }
    return focusTarget.onFocusChanged { listener(it) }
}
