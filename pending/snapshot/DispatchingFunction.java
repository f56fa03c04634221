/*
 * One Function1 whose behaviour depends on kind. Kind 0 treats first and second as functions and
 * feeds both the argument. Any other kind passes first as a BringIntoViewRequestPriorityQueue and
 * second as a ContentInViewNode.Request to BringIntoViewRequestPriorityQueue.a.
 */
package snapshot;

import androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue;
import androidx.compose.foundation.gestures.ContentInViewNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchingFunction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchingFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o) {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                // Calls both functions in order with the same argument.
                Function1 function1 = (Function1) obj2;
                function1.invoke(o);
                ((Function1) obj).invoke(o);
                // Both results are discarded, so this case always yields Unit.
                return Unit.INSTANCE;
            default:
                // The argument must be a Throwable or null, or the cast throws. It is not passed
                // on, and the result of a is returned unchanged.
                ContentInViewNode.Request request = (ContentInViewNode.Request) obj;
                Throwable cause = (Throwable) o;
                return BringIntoViewRequestPriorityQueue.a((BringIntoViewRequestPriorityQueue) obj2, request);
        }
    }
}
