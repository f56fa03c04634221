/*
 * Re-invokes AppearanceContent.renderSelectable with a captured AppearanceState, content holder
 * and selection callback each time the composer calls it, passing along the Composer it
 * receives.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;
import app.data.model.AppearanceState;

public final class SelectableRenderer implements Function2 {
    public final AppearanceState appearance;
    public final ComposeContentHolder contentHolder;
    public final Function1 onSelect;

    public SelectableRenderer(AppearanceState appearanceState, ComposeContentHolder composeContentHolder, Function1 function1, int i) {
        this.appearance = appearanceState;
        this.contentHolder = composeContentHolder;
        this.onSelect = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are always the constant 1 run through updateChangedFlags, so the replay is
        // forced no matter what the Integer argument held.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        AppearanceContent.renderSelectable(appearance, contentHolder, onSelect, composerImpl, i);
        return Unit.INSTANCE;
    }
}
