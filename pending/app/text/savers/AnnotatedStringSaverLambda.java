/*
 * Casts its inputs to a SaverScope and an AnnotatedString and returns SaversKt.f's result for
 * them; other types throw ClassCastException.
 */
package app.text.savers;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function2;

public final class AnnotatedStringSaverLambda implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.f((SaverScope) scope, (AnnotatedString) value);
    }
}
