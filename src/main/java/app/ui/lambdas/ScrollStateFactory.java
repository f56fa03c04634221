/*
 * Each call returns a new ScrollState starting at scroll offset 0.
 */
package app.ui.lambdas;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function0;

public final class ScrollStateFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new ScrollState(0);
    }
}
