/*
 * Repeats a ChannelRow call with a stored ChannelInfo and a one-argument content function, taking
 * the composer from invoke.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.zaldadex.ChannelInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaState implements Function2 {
    public final ChannelInfo state;
    public final Function1 content;
    public final int flags;

    public ComposeLambdaState(ChannelInfo state, Function1 content, int flags) {
        this.state = state;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The stored flags are ORed with 1, so 2 becomes 3, and then adjusted by
        // updateChangedFlags. The second argument must be a non-null Integer for the unboxing
        // above to succeed.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ComposableHelper.ChannelRow(this.state, this.content, (Composer) composer, $changed);
        return Unit.INSTANCE;
    }
}
