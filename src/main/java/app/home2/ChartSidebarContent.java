package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for ItemDialogs.ToggleSwitch; flags holds the caller's changed flags.
 */
public final class ChartSidebarContent implements Function2 {
    public final int flags;
    public final boolean checked;
    public final AppColors colors;

    public ChartSidebarContent(boolean checked, AppColors colors, int flags) {
        this.checked = checked;
        this.colors = colors;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit is forced on, so flags 2 becomes 3 before mapping.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ItemDialogs.ToggleSwitch(this.checked, this.colors, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
