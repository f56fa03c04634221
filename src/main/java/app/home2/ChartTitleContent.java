/*
 * Restart lambda for ItemDialogs.MenuRow. It stores the text, int icon, long tint, colours,
 * showDivider flag and onClick action of one call and reissues it with the current Composer
 * whenever Compose re-runs that scope.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChartTitleContent implements Function2 {
    public final AppColors colors;
    public final boolean showDivider;
    public final Function0 onClick;
    public final long tint;
    public final int icon;
    public final String text;

    public ChartTitleContent(String text, int icon, long tint, AppColors colors, boolean showDivider, Function0 onClick, int changed) {
        this.text = text;
        this.icon = icon;
        this.tint = tint;
        this.colors = colors;
        this.showDivider = showDivider;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // A fixed 24577 is mapped instead of any stored flags, so every restart hands MenuRow the
        // same flags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(24577);
        boolean z = this.showDivider;
        Function0 function0 = this.onClick;
        ItemDialogs.MenuRow(this.text, this.icon, this.tint, this.colors, z, function0, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
