/*
 * Saves a scroll state as its current integer offset, ignoring the saver scope; the second
 * argument must be a ScrollState.
 */
package foundation;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function2;

public final class ScrollStateSaver implements Function2 {

    public ScrollStateSaver() {
    }

    @Override
    public final Object invoke(Object scope, Object state) {
        return Integer.valueOf(((ScrollState) state).getValue());
    }
}
