/*
 * Returns the opposite of the node's startDragImmediately on each call, boxed to Boolean to fit
 * Function0.
 */
package app.scroll;

import androidx.compose.foundation.gestures.ScrollableNode;

import kotlin.jvm.functions.Function0;

public final class StartDragNegatedFunction0 implements Function0 {
    public final ScrollableNode node;

    public StartDragNegatedFunction0(ScrollableNode node) { this.node = node; }

    @Override public Object invoke() { return !node.startDragImmediately(); }
}
