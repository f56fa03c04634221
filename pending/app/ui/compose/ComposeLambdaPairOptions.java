/*
 * Stores the arguments of one ComposeDialogs.ChannelDialog call and replays them when invoked with
 * a composer. The channel info, text, enabled and selected states, count and both callbacks pass
 * through as stored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.zaldadex.ChannelInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaPairOptions implements Function2 {
    public final ChannelInfo state;
    public final String text;
    public final boolean enabled;
    public final int count;
    public final boolean selected;
    public final Function0 onClick;
    public final Function0 onLongClick;

    public ComposeLambdaPairOptions(ChannelInfo state, String text, boolean enabled, int count, boolean selected, Function0 onClick, Function0 onLongClick, int changed) {
        this.state = state;
        this.text = text;
        this.enabled = enabled;
        this.count = count;
        this.selected = selected;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The flags are fixed: 196608 | 1 gives 196609 before updateChangedFlags, and no stored
        // field affects them. A null or non-Integer second argument makes the cast throw.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(196608 | 1);
        ChannelInfo state = this.state;
        Function0 onClick = this.onClick;
        Function0 onLongClick = this.onLongClick;
        ComposeDialogs.ChannelDialog(state, this.text, this.enabled, this.count, this.selected, onClick, onLongClick, (Composer) composer, $changed);
        return Unit.INSTANCE;
    }
}
