/*
 * Restart lambda that recomposes the string item with its captured index, text, content holder and
 * callback. Like ComposableLambdaContent, it keeps the original changed flags and ORs in the force
 * bit, so a stored 4 is replayed as 5.
 */
package app.motion;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;

public final class ComposableStringContent implements Function2 {

    public final int index;

    public final String text;

    public final ComposeContentHolder content;

    public final Function0 callback;

    /**
     * The changed flags of the first call, kept so the restart reuses them rather than starting
     * from zero.
     */
    public final int changedFlags;

    public ComposableStringContent(int i, String str, ComposeContentHolder composeContentHolder, Function0 function0, int i2) {
        this.index = i;
        this.text = str;
        this.content = composeContentHolder;
        this.callback = function0;
        this.changedFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ComposableContent.composeStringItem(this.index, this.text, this.content, this.callback, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
