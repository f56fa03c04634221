/*
 * Supplies a new OverscrollConfiguration built with its defaults on every invocation.
 */
package foundation;

import androidx.compose.foundation.OverscrollConfiguration;

import kotlin.jvm.functions.Function0;

public final class OverscrollConfigFactory implements Function0 {

    public OverscrollConfigFactory() {
    }

    @Override
    public final Object invoke() {
        return new OverscrollConfiguration();
    }
}
