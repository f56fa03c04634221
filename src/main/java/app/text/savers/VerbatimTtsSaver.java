/*
 * Saves a VerbatimTtsAnnotation as its verbatim string alone; the scope argument is not used.
 */
package app.text.savers;

import androidx.compose.ui.text.VerbatimTtsAnnotation;

import kotlin.jvm.functions.Function2;

public final class VerbatimTtsSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return ((VerbatimTtsAnnotation) value).getVerbatim();
    }
}
