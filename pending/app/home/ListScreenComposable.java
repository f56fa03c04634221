/*
 * Captures everything MainScreenKt.CategorySection needs: a category, the home UI state, the
 * selection controller, a bring-into-view spec, a modifier, navigation targets, and back and
 * select callbacks. When invoked with a composer, it renders that section.
 */
package app.home;

import androidx.compose.foundation.gestures.BringIntoViewSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListScreenComposable implements Function2 {
    /**
     * Field names do not follow the types. this$1 holds the category and this$0 the selection
     * controller, while $state holds the navigation targets and $pager the UI state.
     */
    public final ContentCategory this$1;
    public final HomePanoramaUiState $pager;
    public final SelectionController this$0;
    public final BringIntoViewSpec $bringIntoViewSpec;
    public final Modifier $modifier;
    public final NavigationTargets $state;
    public final Function0 $onBack;
    public final Function1 $onSelect;

    public ListScreenComposable(ContentCategory $receiver, HomePanoramaUiState homePanoramaUiState, SelectionController selectionController, BringIntoViewSpec bringIntoViewSpec, Modifier modifier, NavigationTargets $state, Function0 onBack, Function1 onSelect, int changed) {
        this.this$1 = $receiver;
        this.$pager = homePanoramaUiState;
        this.this$0 = selectionController;
        this.$bringIntoViewSpec = bringIntoViewSpec;
        this.$modifier = modifier;
        this.$state = $state;
        this.$onBack = onBack;
        this.$onSelect = onSelect;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Arguments go out in constructor order, followed by the composer and a constant flags
        // value passed through updateChangedFlags.
        MainScreenKt.CategorySection(this.this$1, this.$pager, this.this$0, this.$bringIntoViewSpec, this.$modifier, this.$state, this.$onBack, this.$onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(12582913));
        return Unit.INSTANCE;
    }
}
