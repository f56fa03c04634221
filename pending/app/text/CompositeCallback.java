/*
 * No-argument callback with five behaviours chosen by kind. Kind 0 asks the layout node behind a
 * text field semantics node for autofill. Kind 1 runs TextStringSimpleNode.a and answers TRUE.
 * Kind 2 opens the player's speed selection. Kind 3 clears a MutableState to null. The default
 * reports a pager's page count.
 */
package app.text;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.node.DelegatableNodeKt;

import com.melrelio.app.ui.player.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CompositeCallback implements Function0 {

    public final int kind;
    public final Object target;

    public CompositeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // requireLayoutNode resolves the layout node this modifier node is attached to,
                // and the autofill request goes to that node.
                DelegatableNodeKt.requireLayoutNode((CoreTextFieldSemanticsModifierNode) this.target).requestAutofill$ui_release();
                return Unit.INSTANCE;
            case 1:
                TextStringSimpleNode.a((TextStringSimpleNode) this.target);
                // TRUE is returned whatever the call did.
                return Boolean.TRUE;
            case 2:
                int i = PlayerActivity.INITIAL_INDEX;
                ((PlayerActivity) this.target).showSpeedSelection();
                return Unit.INSTANCE;
            case 3:
                ((MutableState) this.target).setValue(null);
                return Unit.INSTANCE;
            default:
                // The count is boxed so it fits the Object return of Function0.
                return Integer.valueOf(((PagerState) this.target).getPageCount());
        }
    }
}
