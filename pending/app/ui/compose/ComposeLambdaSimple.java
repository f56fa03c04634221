/*
 * Replays a SimpleToggle call with a stored channel UI state, click and change callbacks and
 * modifier, using the composer passed to invoke. All fields are final, so every invoke makes the
 * same call with the same references.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.zaldadex.ChannelUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaSimple implements Function2 {
    public final ChannelUiState state;
    public final Function0 onClick;
    public final Function1 onChange;
    public final Modifier modifier;
    public final int flags;

    public ComposeLambdaSimple(ChannelUiState state, Function0 onClick, Function1 onChange, Modifier modifier, int flags) {
        this.state = state;
        this.onClick = onClick;
        this.onChange = onChange;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The stored flags get their low bit forced on, so 0 becomes 1 and 6 becomes 7. They then
        // go through updateChangedFlags and become SimpleToggle's only flags argument.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Function1 onChange = this.onChange;
        Modifier modifier = this.modifier;
        ComposableHelper.SimpleToggle(this.state, this.onClick, onChange, modifier, (Composer) composer, $changed);
        return Unit.INSTANCE;
    }
}
