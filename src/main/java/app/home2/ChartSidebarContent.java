package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for ItemDialogs.ToggleSwitch; content holds the caller's changed flags.
 */
public final class ChartSidebarContent implements Function2 {
    public final int content;
    public final boolean items;
    public final AppColors options;

    public ChartSidebarContent(boolean items, AppColors options, int content) {
        this.items = items;
        this.options = options;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit is forced on, so content 2 becomes 3 before mapping.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.content | 1);
        ItemDialogs.ToggleSwitch(this.items, this.options, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
