/*
 * One class serves two unrelated callbacks through a single target field. As a DoubleFunction it
 * applies the HLG OETF with stored TransferParameters, and as a Sentry ScopeCallback it forwards
 * the scope's transaction to a SentryGestureListener.
 */
package app.colorspace;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.TransferParameters;

import io.sentry.IScope;
import io.sentry.ScopeCallback;
import io.sentry.android.core.internal.gestures.SentryGestureListener;

public final class ColorSpaceScopeCallback implements DoubleFunction, ScopeCallback {

    /**
     * The runtime type of this field decides which method can be used; calling the other one
     * throws ClassCastException.
     */
    public final Object target;

    public ColorSpaceScopeCallback(Object obj) {
        this.target = obj;
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double d) {
        int ignored = ColorSpaces.a;
        return ColorSpaces.transferHlgOetf$ui_graphics_release((TransferParameters) this.target, d);
    }

    @Override // io.sentry.ScopeCallback
    public void run(IScope iScope) throws Exception {
        SentryGestureListener sentryGestureListener = (SentryGestureListener) this.target;
        // Null-checks the listener before the lambda captures it.
        sentryGestureListener.getClass();
        // The lambda receives whatever transaction the scope holds and passes the listener, scope
        // and transaction to SentryGestureListener.b.
        iScope.withTransaction(transaction -> SentryGestureListener.b(sentryGestureListener, iScope, transaction));
    }
}
