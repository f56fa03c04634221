/*
 * Restart lambda for HeroComposables.PageDotsRow. It keeps every argument of one PageDotsRow call
 * and, each time Compose re-runs that scope, calls PageDotsRow again with those values and the
 * Composer it is handed.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChartHeaderContent implements Function2 {
    /**
     * The caller's changed flags, kept so a re-run can derive its own flags from them.
     */
    public final int flags;
    public final Function0 items;
    public final Modifier modifier;
    public final Function1 onAction;
    public final int options;
    public final AppColors state;
    public final List theme;

    public ChartHeaderContent(List theme, int options, Function0 items, AppColors state, Modifier modifier, Function1 onAction, int flags) {
        this.theme = theme;
        this.options = options;
        this.items = items;
        this.state = state;
        this.modifier = modifier;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing in 1 sets the lowest bit before updateChangedFlags maps the value, so a stored 0
        // is mapped as 1 and a stored 6 as 7.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        AppColors appColors = this.state;
        Modifier modifier = this.modifier;
        Function1 function1 = this.onAction;
        HeroComposables.PageDotsRow(this.theme, this.options, this.items, appColors, modifier, function1, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
