/*
 * Wraps a library call as a Function1. It takes the persistent composition-local map and returns
 * whatever helper a gives for it.
 */
package app.ui.gesture;

import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.runtime.PersistentCompositionLocalMap;

import kotlin.jvm.functions.Function1;

public final class LocalMapToBringIntoView implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return BringIntoViewSpec_androidKt.a((PersistentCompositionLocalMap) obj);
    }
}
