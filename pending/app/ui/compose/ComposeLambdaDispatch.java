/*
 * Wraps one stored argument as a two-argument Compose callback that, when invoked with a composer,
 * calls one of two composables with that argument. The constructor only records kind and content,
 * and all work happens in invoke. invoke passes the caller's composer through and builds the
 * changed flags from the constant 1 using updateChangedFlags.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.search.MediaSearchViewModel;
import app.search.SourceScreensKt;
import app.zaldadex.ComposableContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * content must be a ComposableContent for kind 0 and a MediaSearchViewModel for any other kind, or the
 * cast throws.
 */
public final class ComposeLambdaDispatch implements Function2 {

    public final int kind;
    public final Object content;

    public ComposeLambdaDispatch(int changed, int kind, Object content) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // kind selects which composable is restarted
        switch (this.kind) {
            case 0:
                ((Integer) changed).getClass();
                ComposableHelper.ComposableContentSection((ComposableContent) this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            // Every kind other than 0, negative values included, lands here and draws the filter
            // chips from the view model.
            default:
                ((Integer) changed).getClass();
                SourceScreensKt.FilterChips((MediaSearchViewModel) this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
