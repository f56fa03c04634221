/*
 * Restart lambda for SearchSuggestions that holds a view model, a label, a float, an int count,
 * two one-argument callbacks and a no-argument callback. Invoke passes all seven back in
 * declaration order, followed by the Composer and constant flags.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SliderComposable implements Function2 {
    public final MediaSearchViewModel owner;
    public final String label;
    public final float ratio;
    public final int count;
    /**
     * The two Function1 fields share a type, so only their position in the SearchSuggestions call
     * tells them apart. Swapping the constructor arguments still compiles but routes each change
     * to the other handler.
     */
    public final Function1 onFirstChange;
    public final Function1 onSecondChange;
    public final Function0 onAction;

    public SliderComposable(MediaSearchViewModel historyViewModel, String str, float ratio, int count, Function1 function1, Function1 function12, Function0 function0, int i) {
        this.owner = historyViewModel;
        this.label = str;
        this.ratio = ratio;
        this.count = count;
        this.onFirstChange = function1;
        this.onSecondChange = function12;
        this.onAction = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // No captured mask exists here, so the flags are always updateChangedFlags(1).
        SourceScreensKt.SearchSuggestions(this.owner, this.label, this.ratio, this.count, this.onFirstChange, this.onSecondChange, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
