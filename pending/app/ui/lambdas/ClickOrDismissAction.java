/*
 * Zero-argument callback that chooses its action from an integer tag fixed at construction, so one
 * class serves two call sites. The target's runtime type must match the tag, or the cast throws
 * ClassCastException.
 */
package app.ui.lambdas;

import androidx.compose.foundation.AbstractClickableNode;

import app.ui.shared.ChoiceDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// kind 0 handles a click on the node, any other kind dismisses the dialog.
public final class ClickOrDismissAction implements Function0 {
    public final int kind;
    public final Object target;

    public ClickOrDismissAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                AbstractClickableNode.b((AbstractClickableNode) this.target);
                // This branch returns Boolean.TRUE while the dismiss branch returns Unit, so
                // callers of each tag get a different result type.
                return Boolean.TRUE;
            }
            default: {
                ((ChoiceDialog) this.target).dismiss();
                return Unit.INSTANCE;
            }
        }
    }
}
