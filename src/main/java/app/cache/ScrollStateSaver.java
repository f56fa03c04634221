/*
 * Save function that turns the ScrollState given as the second argument into its current integer
 * scroll value; the first argument is ignored.
 */
package app.cache;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function2;

public final class ScrollStateSaver implements Function2 {
    public ScrollStateSaver() {
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object state) {
        return Integer.valueOf(((ScrollState) state).getValue());
    }
}
