/*
 * Casts its inputs to a SaverScope and a SpanStyle and returns SaversKt.p's result for them.
 */
package app.text.savers;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.SpanStyle;

import kotlin.jvm.functions.Function2;

public final class SpanStyleSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.p((SaverScope) scope, (SpanStyle) value);
    }
}
