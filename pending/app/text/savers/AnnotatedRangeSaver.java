/*
 * Casts its two inputs to a SaverScope and an AnnotatedString.Range and returns SaversKt.l's
 * result; a mismatched type throws ClassCastException.
 */
package app.text.savers;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function2;

public final class AnnotatedRangeSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.l((SaverScope) scope, (AnnotatedString.Range) value);
    }
}
