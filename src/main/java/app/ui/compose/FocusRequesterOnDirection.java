/*
 * Focus-direction callback that sends focus to requester for one direction only, and only when
 * enabled is true.
 */
package app.ui.compose;

import app.compose.ValueBoxes;

import androidx.compose.ui.focus.FocusDirection;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function1;

public final class FocusRequesterOnDirection implements Function1 {
    public final boolean enabled;
    public final FocusRequester requester;

    public FocusRequesterOnDirection(boolean enabled, FocusRequester requester) {
        this.enabled = enabled;
        this.requester = requester;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        FocusDirection focusDirection = (FocusDirection) arg;
        // A null direction, an unboxed value other than 5, or enabled false each yield
        // FocusRequester.Default.
        return (focusDirection == null || ValueBoxes.unboxFocusDirection(focusDirection) != 5 || !enabled) ? FocusRequester.Companion.getDefault() : requester;
    }
}
