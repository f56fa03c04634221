/*
 * Supplies a fresh ScrollState at position 0 each time it is called.
 */
package app.ui.compose;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function0;

public final class ScrollStateFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new ScrollState(0);
    }
}
