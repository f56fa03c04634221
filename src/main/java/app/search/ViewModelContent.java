/*
 * Replays SourceScreens.INSTANCE.sourceOptions for a captured view model and modifier with the
 * Composer passed to invoke.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ViewModelContent implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final Modifier $modifier;
    public final MediaSearchViewModel $viewModel;

    public ViewModelContent(MediaSearchViewModel viewModel, Modifier $modifier, int $changed, int $default) {
        this.$viewModel = viewModel;
        this.$modifier = $modifier;
        this.$$changed = $changed;
        this.$$default = $default;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();

        // The stored $$changed has 1 ORed in before updateChangedFlags, so its bits carry into the
        // replay, while $$default is passed as given. For example, a stored changed of 0 yields
        // updateChangedFlags(1).
        SourceScreens.INSTANCE.sourceOptions(this.$viewModel, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
