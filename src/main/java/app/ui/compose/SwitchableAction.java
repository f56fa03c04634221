/*
 * No-argument action whose kind, fixed at construction, decides what happens to the stored target:
 * kind 0 sets a MutableState to true, and any other kind finishes the PlayerActivity it holds.
 * Both branches return Unit, and a target of the wrong type throws ClassCastException.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.player.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchableAction implements Function0 {

    public final int kind;
    public final Object target;

    public SwitchableAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                int i = PlayerActivity.DEFAULT_FLAGS;
                ((PlayerActivity) this.target).finish();
                return Unit.INSTANCE;
        }
    }
}
