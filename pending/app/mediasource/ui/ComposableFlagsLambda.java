/*
 * Adapts MediaSourceScreen.selectionBar to a Function2 so Compose can call it again later. It
 * holds the selection state, color scheme and changed flags given at construction. On each call it
 * takes the Composer from the first argument and ignores the second.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.media.model.SelectionState;
import app.panorama.ColorScheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableFlagsLambda implements Function2 {
    public final int flags;
    public final SelectionState scope;
    public final ColorScheme state;

    public ComposableFlagsLambda(SelectionState selectionState, ColorScheme colorScheme, int i) {
        this.scope = selectionState;
        this.state = colorScheme;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // The lowest bit is set before updateChangedFlags. For example, stored flags of 6 become
        // 7, and flags already odd stay as they are.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        MediaSourceScreen.selectionBar(this.scope, this.state, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
