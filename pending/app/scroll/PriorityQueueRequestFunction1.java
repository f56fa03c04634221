/*
 * Completion callback for a bring-into-view request. Whatever Throwable it receives, it calls
 * BringIntoViewRequestPriorityQueue.a with the captured queue and request and returns that result.
 */
package app.scroll;

import androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue;
import androidx.compose.foundation.gestures.ContentInViewNode.Request;

import kotlin.jvm.functions.Function1;

public final class PriorityQueueRequestFunction1 implements Function1 {
    public final BringIntoViewRequestPriorityQueue queue;
    public final Request request;

    public PriorityQueueRequestFunction1(BringIntoViewRequestPriorityQueue queue, Request request) {
        this.queue = queue;
        this.request = request;
    }

    @Override public Object invoke(Object p) {
        Request request = this.request;
        // The cast accepts null, so a completion with no cause takes the same path as one with a
        // cause.
        Throwable th = (Throwable) p; return BringIntoViewRequestPriorityQueue.a(queue, request); }
}
