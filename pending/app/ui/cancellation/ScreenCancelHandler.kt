/*
 * Wraps one untyped payload that serves either as a cancellation listener or as a Sentry scope
 * callback. onCancel requires the payload to be a SpecialEffectsController.Operation, and run
 * requires a String.
 */
package app.ui.cancellation

import androidx.core.os.CancellationSignal
import androidx.fragment.app.SpecialEffectsController
import io.sentry.IScope
import io.sentry.ScopeCallback

public class ScreenCancelHandler(payload: Any?) : CancellationSignal.OnCancelListener, ScopeCallback {
    public val payload: Any?

    public override fun onCancel() {
        (payload as SpecialEffectsController.Operation).cancel()
    }

    override fun run(scope: IScope) {
        scope.setScreen(payload as String)
    }

    init {
        this.payload = payload
    }
}
