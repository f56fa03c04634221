/*
 * Captures the arguments of one MediaCardsKt.renderPosterStack call: a SearchLibraryGroup, a scope
 * string, a selection flag, a modifier and a click callback. Each invoke replays the call with a
 * new Composer.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SelectableChipContent implements Function2 {
    public final int $$changed;
    public final Modifier $modifier;
    public final Function0 $onClick;
    public final String $scope;
    public final boolean $selected;
    public final SearchLibraryGroup $state;

    public SelectableChipContent(SearchLibraryGroup $state, String $scope, boolean $selected, Modifier $modifier, Function0 $onClick, int $changed) {
        this.$state = $state;
        this.$scope = $scope;
        this.$selected = $selected;
        this.$modifier = $modifier;
        this.$onClick = $onClick;
        this.$$changed = $changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).intValue();
        // Unboxing the second argument with intValue rejects a null or non-Integer value, just as
        // a cast would. The stored $$changed gets 1 ORed in before updateChangedFlags.
        MediaCardsKt.renderPosterStack(this.$state, this.$scope, this.$selected, this.$modifier, this.$onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
