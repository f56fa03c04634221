/*
 * Stores a MediaServerCardState, title, subtitle and ItemActions so
 * LibraryComposablesKt.ServerScreen can be called again with them on the Composer handed to
 * invoke.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabeledStateRecompose implements Function2 {
    public final MediaServerCardState state;
    public final String title;
    public final String subtitle;
    public final ItemActions actions;

    public LabeledStateRecompose(MediaServerCardState serverCardState, String title, String subtitle, ItemActions itemActions, int i) {
        this.state = serverCardState;
        this.title = title;
        this.subtitle = subtitle;
        this.actions = itemActions;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).getClass();
        // The incoming int is only cast and the mask is always built from 1; title and subtitle
        // share a type, so their constructor order must match ServerScreen's parameters.
        LibraryComposablesKt.ServerScreen(this.state, this.title, this.subtitle, this.actions, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
