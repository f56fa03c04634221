/*
 * Factory lambda that returns a fresh Compose ScrollState at initial offset 0 each time it is
 * invoked.
 */
package app.cache;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function0;

public final class ScrollStateFactory implements Function0 {
    public ScrollStateFactory() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new ScrollState(0);
    }
}
