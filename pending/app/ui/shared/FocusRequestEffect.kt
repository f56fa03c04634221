/*
 * DisposableEffect body that wires up focus requests. It creates one handled flag, registers a
 * lifecycle observer and a window-focus listener that both call requestFocusOnResume, and asks
 * once immediately. It then returns a result built from the owner, observer, view and listener.
 */
package app.ui.shared

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class FocusRequestEffect(
    private val owner: LifecycleOwner,
    private val view: View,
    private val scope: CoroutineScope,
    private val focusRequester: FocusRequester
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val handled = Ref.BooleanRef()
        // The flag starts true. The same Ref object goes to all three requestFocusOnResume paths,
        // so a change made through one path is seen by the others.
        handled.element = true
        val observer = FocusOnResumeObserver(handled, view, owner, scope, focusRequester)
        val focusListener = FocusOnWindowFocusListener(handled, view, owner, scope, focusRequester)

        owner.lifecycle.addObserver(observer)
        view.viewTreeObserver.addOnWindowFocusChangeListener(focusListener)
        requestFocusOnResume(handled, view, owner, scope, focusRequester)

        return ComposeDisposableEffect(owner, observer, view, focusListener)
    }
}
