/*
 * Casts its inputs to a SaverScope and a LinkAnnotation.Clickable and returns SaversKt.v's result;
 * any other value type throws ClassCastException.
 */
package app.text.savers;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function2;

public final class LinkAnnotationSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.v((SaverScope) scope, (LinkAnnotation.Clickable) value);
    }
}
