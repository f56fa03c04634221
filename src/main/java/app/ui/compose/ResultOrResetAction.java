/*
 * Action whose behavior and return value depend on kind. Kind 0 writes false to a MutableState and
 * returns Unit. Any other kind returns the epgSources field of an IptvPlayerActivity.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultOrResetAction implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * target must match kind: a MutableState for 0, an IptvPlayerActivity for any other value.
     * Otherwise the cast in invoke throws ClassCastException.
     */
    public ResultOrResetAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // kind 0 clears a boolean state, any other kind reads from the player activity
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue(Boolean.valueOf(false));
                return Unit.INSTANCE;
            default:
                return ((IptvPlayerActivity) this.target).epgSources;
        }
    }
}
