/*
 * Sends a DragCancelled event to a scrollable node's drag channel when invoked. trySend does not
 * suspend, and its result is boxed and then discarded, so a full or closed channel drops the
 * event. A null channel skips sending.
 */
package app.scroll;

import androidx.compose.foundation.gestures.DragEvent.DragCancelled;
import androidx.compose.foundation.gestures.ScrollableNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.SendChannel;

public final class DragCancelFunction0 implements Function0 {
    public final ScrollableNode node;

    public DragCancelFunction0(ScrollableNode node) { this.node = node; }

    @Override public Object invoke() {
        SendChannel sendChannel = this.node.channel;
        if (sendChannel != null) {
            ChannelResult.box_impl(sendChannel.trySend_JP2dKIU(DragCancelled.INSTANCE));
        }
        return Unit.INSTANCE;
    }
}
