/*
 * Reports, as a boxed Boolean, whether the captured ScrollableNode is attached at the moment of
 * each call.
 */
package gesture;

import androidx.compose.foundation.gestures.ScrollableNode;

import kotlin.jvm.functions.Function0;

public final class IsAttachedProvider implements Function0 {
    public final ScrollableNode node;

    public IsAttachedProvider(ScrollableNode scrollableNode) {
        this.node = scrollableNode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Boolean.valueOf(this.node.isAttached());
    }
}
