package app.ui.lambdas;

import androidx.compose.ui.node.LayoutNode;

public abstract class NodeChildKinds {

    /**
     * Aggregate child kind set of the head node in the given layout node's node chain.
     */
    public static int childKindSet(LayoutNode layoutNode) {
        // The head is read because its aggregate covers the whole chain rather than a single node.
        return layoutNode.getNodes$ui_release().getHead$ui_release().getAggregateChildKindSet$ui_release();
    }

}
