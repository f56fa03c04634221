/*
 * Two actions share one class, chosen by kind. Kind 0 returns the player activity's epgChannels.
 * Any other kind requests autofill on the layout node of a text-field semantics node and returns
 * Unit.
 */
package app.iptv.ui;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.ui.node.DelegatableNodeKt;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ValueOrAutofillAction implements Function0 {
    /**
     * Must match the type of target: 0 needs an IptvPlayerActivity and any other value needs a
     * CoreTextFieldSemanticsModifierNode, or the cast throws.
     */
    public final int kind;
    public final Object target;

    public ValueOrAutofillAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((IptvPlayerActivity) this.target).epgChannels;
            default:
                DelegatableNodeKt.requireLayoutNode((CoreTextFieldSemanticsModifierNode) this.target).requestAutofill$ui_release();
                return Unit.INSTANCE;
        }
    }
}
