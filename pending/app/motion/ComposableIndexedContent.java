/*
 * Restart lambda that recomposes the indexed item with the two ints and content holder fixed at
 * construction. The incoming int is read but unused, and the constructor's fourth argument is
 * dropped.
 */
package app.motion;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;

public final class ComposableIndexedContent implements Function2 {

    public final int first;

    public final int second;

    public final ComposeContentHolder content;

    public ComposableIndexedContent(int i, int i2, ComposeContentHolder composeContentHolder, int i3) {
        this.first = i;
        this.second = i2;
        this.content = composeContentHolder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Changed flags are rebuilt from 1, the force bit, so the item recomposes rather than
        // skipping on restart.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ComposableContent.composeIndexedItem(this.first, this.second, this.content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
