/*
 * Action that starts stylus handwriting through the input service adapter only when the captured
 * enable flag is true. Otherwise invoking it does nothing and returns Unit.
 */
package app.textfield.internal;

import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StylusHandwritingAction implements Function0 {
    public final LegacyPlatformTextInputServiceAdapter stylusHandwritingTrigger;
    public final boolean stylusHandwritingTriggerEnable;

    public StylusHandwritingAction(boolean stylusHandwritingTriggerEnable, LegacyPlatformTextInputServiceAdapter legacyPlatformTextInputServiceAdapter) {
        this.stylusHandwritingTriggerEnable = stylusHandwritingTriggerEnable;
        this.stylusHandwritingTrigger = legacyPlatformTextInputServiceAdapter;
    }

    @Override
    public final Object invoke() {
        // The flag is fixed at construction, so a changed setting takes effect only through a new
        // action instance.
        if (this.stylusHandwritingTriggerEnable) {
            this.stylusHandwritingTrigger.startStylusHandwriting();
        }
        return Unit.INSTANCE;
    }
}
