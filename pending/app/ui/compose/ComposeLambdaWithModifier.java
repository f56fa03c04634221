/*
 * Replays a ChannelDropdownMenu call with a stored channel UI state, an enabled switch, six
 * callbacks and a modifier, using the composer supplied to invoke. The fields are final and set
 * once in the constructor, so every invoke passes the same references.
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

public final class ComposeLambdaWithModifier implements Function2 {
    public final ChannelUiState state;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function1 onChange;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final Function1 onItemClick;
    public final Function1 onEdit;
    /**
     * Typed as Modifier.Companion, the empty modifier object itself, so only that object or null
     * can be stored here, not a chained modifier.
     */
    public final Modifier.Companion modifier;

    public ComposeLambdaWithModifier(ChannelUiState state, boolean enabled, Function0 onClick, Function1 onChange, Function0 onDismiss, Function1 onSelect, Function1 onItemClick, Function1 onEdit, Modifier.Companion modifier, int changed) {
        this.state = state;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onItemClick = onItemClick;
        this.onEdit = onEdit;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // $changed is rebuilt from the constant 1 on each invoke. A null or non-Integer second
        // argument makes the cast above throw before the menu is drawn.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
        Function1 onEdit = this.onEdit;
        Modifier.Companion modifier = this.modifier;
        ComposableHelper.ChannelDropdownMenu(this.state, this.enabled, this.onClick, this.onChange, this.onDismiss, this.onSelect, this.onItemClick, onEdit, modifier, (Composer) composer, $changed);
        return Unit.INSTANCE;
    }
}
