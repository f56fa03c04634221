/*
 * Adapts BringIntoViewSpec_androidKt.a to Function1: the argument is cast to
 * PersistentCompositionLocalMap and the result is returned as is. An argument of any other type
 * throws ClassCastException.
 */
package app.scroll;

import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.runtime.PersistentCompositionLocalMap;

import kotlin.jvm.functions.Function1;

public final class BringIntoViewSpecFunction1 implements Function1 {
    @Override public Object invoke(Object value) { return BringIntoViewSpec_androidKt.a((PersistentCompositionLocalMap) value); }
}
