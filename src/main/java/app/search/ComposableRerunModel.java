/*
 * Restart block for SourceScreens.sourceList. When invoked with a composer, it composes the source
 * list again from the captured view model and event callback.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableRerunModel implements Function2 {

    public final MediaSearchViewModel model;
    public final Function1 onEvent;

    public ComposableRerunModel(MediaSearchViewModel mediaSearchViewModel, Function1 onEvent,
                                int changed) {
        this.model = mediaSearchViewModel;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        MediaSearchViewModel mediaSearchViewModel = model;
        Function1 onEvent = this.onEvent;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        SourceScreens.sourceList(mediaSearchViewModel, onEvent, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
