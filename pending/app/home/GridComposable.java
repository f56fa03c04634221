/*
 * Replays a call to HeroComponents.PageIndicator with two captured ints, a boolean and a modifier
 * each time it is invoked with a composer.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GridComposable implements Function2 {
    public final int $columns;
    public final int $selectable;
    public final boolean $rows;
    public final Modifier $modifier;
    /**
     * This is the changed mask from construction. Its lowest bit is ORed in at invoke time, so 0
     * becomes 1 and 5 stays 5 before updateChangedFlags.
     */
    public final int $$changed;

    public GridComposable(int columns, int selectable, boolean rows, Modifier modifier, int changed) {
        this.$columns = columns;
        this.$selectable = selectable;
        this.$rows = rows;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        HeroComponents.PageIndicator(this.$columns, this.$selectable, this.$rows, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
