/*
 * Reads the aggregate child kind set from the head of a layout node's modifier node chain.
 */
package foundation;

import androidx.compose.ui.node.LayoutNode;

public abstract class LayoutNodeChildKinds {

    public static int aggregateChildKindSet(LayoutNode node) {
        return node.getNodes$ui_release().getHead$ui_release().getAggregateChildKindSet$ui_release();
    }
}
