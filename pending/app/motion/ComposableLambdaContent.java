/*
 * Restart lambda for the item built from a content holder, an enabled flag, a text, two composable
 * slots, a guide state holder and a callback, all captured at construction. When Compose calls it
 * again, it forwards every captured value unchanged to ComposableContent.composeLambdaItem. Unlike
 * most sibling wrappers, it keeps the original changed flags and only adds the force bit.
 */
package app.motion;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;
import app.state.GuideStateHolder;

public final class ComposableLambdaContent implements Function2 {

    public final ComposeContentHolder content;

    public final boolean enabled;

    public final String text;

    public final ComposableLambdaImpl firstSlot;

    public final ComposableLambdaImpl secondSlot;

    public final GuideStateHolder guideState;

    public final Function0 callback;

    /**
     * The changed flags of the original call, kept so they can be replayed on restart instead of
     * being rebuilt from scratch.
     */
    public final int changedFlags;

    public ComposableLambdaContent(ComposeContentHolder composeContentHolder, boolean z, String str, ComposableLambdaImpl composableLambdaImpl, ComposableLambdaImpl composableLambdaImpl2, GuideStateHolder guideStateHolder, Function0 function0, int i) {
        this.content = composeContentHolder;
        this.enabled = z;
        this.text = str;
        this.firstSlot = composableLambdaImpl;
        this.secondSlot = composableLambdaImpl2;
        this.guideState = guideStateHolder;
        this.callback = function0;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing 1 sets the force bit and keeps the other bits: a stored 0b110 becomes 0b111
        // before updateChangedFlags adjusts it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ComposableContent.composeLambdaItem(this.content, this.enabled, this.text, this.firstSlot, this.secondSlot, this.guideState, this.callback, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
