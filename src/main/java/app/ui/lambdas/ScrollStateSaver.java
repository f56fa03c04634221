/*
 * Save step of a Saver: it reduces a ScrollState to its current offset as a boxed Integer. A null
 * scope throws NullPointerException.
 */
package app.ui.lambdas;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class ScrollStateSaver implements Function2 {
    @Override
    public final Object invoke(Object saverScope, Object scrollState) {
        ((SaverScope) saverScope).getClass();
        return Integer.valueOf(((ScrollState) scrollState).getValue());
    }
}
