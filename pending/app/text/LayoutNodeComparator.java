/*
 * Comparator that casts both arguments to LayoutNode and returns the result of LayoutNode's static
 * a on them.
 */
package app.text;

import androidx.compose.ui.node.LayoutNode;

import java.util.Comparator;

public final class LayoutNodeComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return LayoutNode.a((LayoutNode) o1, (LayoutNode) o2);
    }
}
