/*
 * Repeats SourceSheets.CloudProviderSheet each time it is invoked with a Composer, using the
 * captured toggle callback and checked state.
 */
package app.landing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleComposable implements Function2 {
    public final Function1 onToggle;
    public final boolean checked;

    public ToggleComposable(Function1 onToggle, boolean checked, int changed) {
        this.onToggle = onToggle;
        this.checked = checked;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        Composer impl = (Composer) composer;
        ((Integer) changedArg).intValue();
        // The flags come from a constant, so the repeated sheet always receives the same value
        // regardless of the call that created this object.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        SourceSheets.CloudProviderSheet(this.onToggle, this.checked, impl, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
