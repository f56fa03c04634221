/*
 * Wraps one of three deferred actions in a no-argument Kotlin function, chosen by the kind code
 * given at construction, and runs it on the stored target when invoked. Kind 0 passes a text field
 * semantics node to a static helper and returns true, kind 1 finishes a PlayerActivity, and any
 * other kind sets a MutableState to null.
 */
package app.action;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.player.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionDispatchFunction implements Function0 {
    public final int kind;
    public final Object target;

    public ActionDispatchFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        Object monitor = target;

        // The target is cast to whatever type the kind requires, so a mismatched kind and target
        // only fail, with ClassCastException, at invoke time.
        switch (kind) {
            case 0: {
                CoreTextFieldSemanticsModifierNode node = (CoreTextFieldSemanticsModifierNode) monitor;
                CoreTextFieldSemanticsModifierNode.c(node);
                return Boolean.TRUE;
            }

            case 1: {
                int smoothPulseCount = PlayerActivity.DEFAULT_INDEX;
                ((PlayerActivity) monitor).finish();
                return Unit.INSTANCE;
            }

            default: {
                MutableState state = (MutableState) monitor;
                state.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
