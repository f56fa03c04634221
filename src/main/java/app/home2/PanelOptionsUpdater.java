/*
 * Repeats an ItemDialogs.SelectableRow call with a captured title, subtitle, theme, two booleans
 * and a change callback each time it is invoked with a composer.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PanelOptionsUpdater implements Function2 {
    public final String title;

    public final AppColors theme;

    /**
     * checked and showDivider are both booleans, and title and subtitle are both Strings, so the
     * compiler will not flag either pair being swapped; the call keeps the constructor's order.
     */
    public final boolean checked;

    public final boolean showDivider;

    public final String subtitle;

    public final Function1 onChange;

    public final int flags;

    public final int extraFlags;

    public PanelOptionsUpdater(String title, AppColors theme, boolean checked, boolean showDivider, String subtitle, Function1 onChange,
                               int flags, int extraFlags) {
        this.title = title;
        this.theme = theme;
        this.checked = checked;
        this.showDivider = showDivider;
        this.subtitle = subtitle;
        this.onChange = onChange;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer a = (Composer) composer;
        ((Number)changed).intValue();
        // The low bit is set on flags before updateChangedFlags, while extraFlags goes to
        // SelectableRow unchanged as its last argument.
        int a1 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ItemDialogs.SelectableRow(this.title, this.theme, this.checked, this.showDivider, this.subtitle, this.onChange, a, a1, this.extraFlags);
        return Unit.INSTANCE;
    }
}
