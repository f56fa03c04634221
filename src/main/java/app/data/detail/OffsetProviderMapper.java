/*
 * Adapts a zero-argument Offset provider to a one-argument callback taking a Density, asking the
 * provider again on each call.
 */
package app.data.detail;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OffsetProviderMapper implements Function1 {
    public final Function0 offsetProvider;

    public OffsetProviderMapper(Function0 offsetProvider) {
        this.offsetProvider = offsetProvider;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a Density, or the cast throws ClassCastException.
        Density density = (Density) o;
        return (Offset) this.offsetProvider.invoke();
    }
}
