/*
 * No-argument callback dispatched on kind. Kind 0 returns whatever LegacyTextInputMethodRequest.a
 * gives for the target request. Any other kind marks the target AnimationState as not running and
 * returns Unit.
 */
package app.text;

import androidx.compose.animation.core.AnimationState;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimationCallback implements Function0 {

    public final Object target;
    public final int kind;

    public AnimationCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The target's runtime type must match the kind, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                return LegacyTextInputMethodRequest.a((LegacyTextInputMethodRequest) this.target);
            default:
                ((AnimationState) this.target).setRunning$animation_core(false);
                return Unit.INSTANCE;
        }
    }
}
