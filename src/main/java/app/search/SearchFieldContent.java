package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for searchResults that replays the seven captured arguments in constructor order.
 */
public final class SearchFieldContent implements Function2 {
    public final float $horizontalPadding;
    public final int $maxLines;
    public final Function1 $onClear;
    public final Function1 $onSearch;
    public final Function0 $onValueChange;
    public final String $value;
    public final MediaSearchViewModel $viewModel;

    /**
     * The trailing int is not stored, so no caller mask reaches the restart call.
     */
    public SearchFieldContent(MediaSearchViewModel viewModel, String $value, float $horizontalPadding, int $maxLines, Function1 $onClear, Function1 $onSearch, Function0 $onValueChange, int ignoredFlags) {
        this.$viewModel = viewModel;
        this.$value = $value;
        this.$horizontalPadding = $horizontalPadding;
        this.$maxLines = $maxLines;
        this.$onClear = $onClear;
        this.$onSearch = $onSearch;
        this.$onValueChange = $onValueChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();

        // The changed mask comes from 1 alone, which only sets the force bit.
        SourceScreens.INSTANCE.searchResults(this.$viewModel, this.$value, this.$horizontalPadding, this.$maxLines, this.$onClear, this.$onSearch, this.$onValueChange, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
