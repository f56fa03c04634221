/*
 * Factory lambda that builds a new OverscrollConfiguration with default arguments on every invoke
 * and never reuses an instance.
 */
package app.cache;

import androidx.compose.foundation.OverscrollConfiguration;

import kotlin.jvm.functions.Function0;

public final class OverscrollConfigFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new OverscrollConfiguration();
    }
}
