/*
 * Defers a call: when invoked, it passes the captured node, coordinator and rect provider to the
 * static method a and returns its result unchanged.
 */
package relocation;

import androidx.compose.foundation.relocation.BringIntoViewResponderNode;
import androidx.compose.ui.node.NodeCoordinator;

import kotlin.jvm.functions.Function0;

public final class BringIntoViewRequestAction implements Function0 {
    public final NodeCoordinator coordinator;
    public final Function0 rectProvider;
    public final BringIntoViewResponderNode node;

    public BringIntoViewRequestAction(BringIntoViewResponderNode node, NodeCoordinator coordinator, Function0 rectProvider) {
        this.node = node;
        this.coordinator = coordinator;
        this.rectProvider = rectProvider;
    }

    @Override
    public final Object invoke() {
        // The rect provider is passed on as is, not invoked here.
        return BringIntoViewResponderNode.a(this.node, this.coordinator, this.rectProvider);
    }
}
