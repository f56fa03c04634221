/*
 * Restarts the scope-chip row composable with the media-search view model, an action callback and
 * the caller's change flags. Each invoke forwards them with the current composer to
 * SourceScreens.scopeChips.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchContentWrapper implements Function2 {
    public final int $$changed;
    public final Function0 $onAction;
    public final MediaSearchViewModel $viewModel;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored flags get their lowest bit set before updateChangedFlags, so the chips are
        // recomposed on this restart rather than skipped.
        SourceScreens.INSTANCE.scopeChips(this.$viewModel, this.$onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }

    public SearchContentWrapper(MediaSearchViewModel mediaSearchViewModel, Function0 onAction, int changed) {
        this.$viewModel = mediaSearchViewModel;
        this.$onAction = onAction;
        this.$$changed = changed;
    }
}
