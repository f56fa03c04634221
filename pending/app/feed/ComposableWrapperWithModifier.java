/*
 * Restart lambda for PlaceholderComposables.serverActions. It keeps the holder, the
 * AddMediaServerAction, the DeferredAction, the modifier and the original changed flags, then
 * replays the call with whatever composer the runtime passes as the first argument. The arguments
 * go through in the same order they were captured.
 */
package app.feed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import actions.AddMediaServerAction;

import com.melrelio.app.ui.player.DeferredAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapperWithModifier implements Function2 {
    public final ComposeContentHolder holder;
    public final AddMediaServerAction addServerAction;
    public final DeferredAction deferredAction;
    public final Modifier modifier;
    public final int changed;

    public ComposableWrapperWithModifier(
        ComposeContentHolder holder,
        AddMediaServerAction addServerAction,
        DeferredAction deferredAction,
        Modifier modifier,
        final int changed
    ) {
        this.holder = holder;
        this.addServerAction = addServerAction;
        this.deferredAction = deferredAction;
        this.modifier = modifier;
        this.changed = changed;
    }

    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        ((Number)p1).intValue();
        // The force bit from changed | 1 makes serverActions run its body instead of skipping on
        // this replay. The other bits of the stored value still describe which arguments the
        // original call marked as changed.
        int u = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ComposeContentHolder holder = this.holder;
        AddMediaServerAction addServerAction = this.addServerAction;
        DeferredAction deferredAction = this.deferredAction;
        Modifier modifier = this.modifier;
        PlaceholderComposables.serverActions(holder, addServerAction, deferredAction, modifier, composer, u);
        return Unit.INSTANCE;
    }
}
