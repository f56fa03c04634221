/*
 * Two small helpers: one reads the aggregate child kind set from a layout node's head modifier
 * node, and the other writes two ints to a parcel.
 */
package app.util.format;

import android.os.Parcel;

import androidx.compose.ui.node.LayoutNode;

public abstract class NodeParcelHelpers {

    public static int aggregateChildKinds(LayoutNode layoutNode) {
        return layoutNode.getNodes$ui_release().getHead$ui_release().getAggregateChildKindSet$ui_release();
    }

    public static void writeIntPair(Parcel parcel, int i, Integer num) {
        parcel.writeInt(i);
        // Unboxing a null num throws after i has already been written, which leaves the parcel
        // partly written.
        parcel.writeInt(num.intValue());
    }
}
