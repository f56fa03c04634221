/*
 * A no-argument function that returns Boolean.TRUE on every call, for callers that want a constant
 * true condition.
 */
package app.scroll;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;

import kotlin.jvm.functions.Function0;

public final class AlwaysTrueFunction0 implements Function0 {
    @Override public Object invoke() {
        int src = DragGestureDetectorKt.a;
        return Boolean.TRUE;
    }
}
