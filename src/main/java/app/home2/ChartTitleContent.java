package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for ItemDialogs.MenuRow; the constructor's changed argument is not stored.
 */
public final class ChartTitleContent implements Function2 {
    public final AppColors content;
    public final boolean items;
    public final Function0 onClick;
    public final long options;
    public final int state;
    public final String theme;

    public ChartTitleContent(String theme, int state, long options, AppColors content, boolean items, Function0 onClick, int changed) {
        this.theme = theme;
        this.state = state;
        this.options = options;
        this.content = content;
        this.items = items;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags come from a fixed constant, not from the caller, so every re-run passes the
        // same value.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(24577);
        boolean z = this.items;
        Function0 function0 = this.onClick;
        ItemDialogs.MenuRow(this.theme, this.state, this.options, this.content, z, function0, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
