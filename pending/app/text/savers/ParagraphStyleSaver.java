/*
 * Casts its inputs to a SaverScope and a ParagraphStyle and returns SaversKt.h's result for them.
 */
package app.text.savers;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.ParagraphStyle;
import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function2;

public final class ParagraphStyleSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.h((SaverScope) scope, (ParagraphStyle) value);
    }
}
