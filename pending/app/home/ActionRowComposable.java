/*
 * Captures a selection controller, a modifier and two no-argument callbacks, so that a later call
 * with a composer can render MainScreenKt.EmptyState with them.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionRowComposable implements Function2 {
    public final SelectionController $state;
    public final Modifier $modifier;
    public final Function0 $onFirst;
    public final Function0 $onSecond;

    public ActionRowComposable(SelectionController selectionController, Modifier modifier, Function0 onFirst, Function0 onSecond, int changed) {
        this.$state = selectionController;
        this.$modifier = modifier;
        this.$onFirst = onFirst;
        this.$onSecond = onSecond;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The four captured values go to EmptyState in constructor order, followed by the composer
        // passed in and a fixed flags value run through updateChangedFlags. The second invoke
        // argument must be a Number or the cast fails.
        MainScreenKt.EmptyState(this.$state, this.$modifier, this.$onFirst, this.$onSecond, composer, RecomposeScopeImplKt.updateChangedFlags(3073));
        return Unit.INSTANCE;
    }
}
