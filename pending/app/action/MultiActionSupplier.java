/*
 * Wraps four deferred actions in a no-argument Kotlin function, selected by the kind code and
 * applied to the stored target. Kind 0 asks the layout node holding a text field semantics node to
 * request autofill. Kind 1 passes a text string node to a static helper and returns true. Kind 2
 * opens the player's speed selection, and any other kind sets a MutableState to null.
 */
package app.action;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.LayoutNode;

import com.melrelio.app.ui.player.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiActionSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public MultiActionSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        Object instance = target;

        switch (kind) {
            case 0: {
                CoreTextFieldSemanticsModifierNode node = (CoreTextFieldSemanticsModifierNode) instance;
                // requireLayoutNode finds the layout node that holds this modifier node; autofill
                // is then requested on that layout node, not on the modifier itself.
                LayoutNode layoutNode = DelegatableNodeKt.requireLayoutNode(node);

                layoutNode.requestAutofill$ui_release();
                return Unit.INSTANCE;
            }

            case 1: {
                TextStringSimpleNode textNode = (TextStringSimpleNode) instance;
                TextStringSimpleNode.a(textNode);
                return Boolean.TRUE;
            }

            case 2: {
                int overlayThreshold = PlayerActivity.DEFAULT_INDEX;

                ((PlayerActivity) instance).showSpeedSelection();
                return Unit.INSTANCE;
            }

            default: {
                MutableState state = (MutableState) instance;

                state.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
