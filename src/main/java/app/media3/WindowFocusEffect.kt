/*
 * Builds a DisposableEffect body that adds a lifecycle observer to the owner and a window-focus
 * listener to the view. Both share one boolean flag, the coroutine scope and the focus holder.
 * Both are then passed, with the owner and view, into the LifecycleObserverDisposable that is
 * returned as the effect's result.
 */
package app.media3

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

fun WindowFocusEffect(owner: LifecycleOwner, view: View, listener: FocusRequesterHolder, scope: CoroutineScope): (DisposableEffectScope) -> DisposableEffectResult = run {
    { disposableEffectScope ->
        val wasFocused = Ref.BooleanRef()
        val focusHolder2 = listener
        val focusObserver = FocusRestoreObserver(view, owner, wasFocused, scope, focusHolder2)
        val focusListener = WindowFocusListener(view, owner, wasFocused, scope, focusHolder2)
        owner.lifecycle.addObserver(focusObserver)
        view.viewTreeObserver.addOnWindowFocusChangeListener(focusListener)
        LifecycleObserverDisposable(owner, focusObserver, view, focusListener)
    }
}
