/*
 * Restart lambda that recomposes the float item with the content holder, value, enabled flag and
 * action holder captured at construction. The incoming int is ignored and the flags start from 1,
 * the force bit. The constructor's final int is dropped.
 */
package app.motion;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;

public final class ComposableFloatContent implements Function2 {

    public final ComposeContentHolder content;

    /**
     * Passed through to the item unchanged; this class checks no range on it.
     */
    public final float value;

    public final boolean enabled;

    public final ComposeActionsHolder actions;

    public ComposableFloatContent(ComposeContentHolder composeContentHolder, float f, boolean z, ComposeActionsHolder composeActionsHolder, int i) {
        this.content = composeContentHolder;
        this.value = f;
        this.enabled = z;
        this.actions = composeActionsHolder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ComposableContent.composeFloatItem(this.content, this.value, this.enabled, this.actions, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
