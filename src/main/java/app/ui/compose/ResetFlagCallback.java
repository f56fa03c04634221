/*
 * No-argument callback that resets a flag, chosen by kind. Kind 0 writes FALSE into the target
 * MutableState. Any other kind sets paused to true on the target PlaybackSession. Both return
 * Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.player.PlaybackSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlagCallback implements Function0 {

    public final int kind;
    public final Object target;

    public ResetFlagCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                ((PlaybackSession) this.target).paused = true;
                return Unit.INSTANCE;
        }
    }
}
