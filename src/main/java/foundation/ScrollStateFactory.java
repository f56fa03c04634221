/*
 * Supplies a new ScrollState starting at offset 0 each time it is invoked.
 */
package foundation;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function0;

public final class ScrollStateFactory implements Function0 {

    public ScrollStateFactory() {
    }

    @Override
    public final Object invoke() {
        return new ScrollState(0);
    }
}
