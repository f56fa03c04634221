/*
 * Passes its single argument unchanged to SaversKt.b and returns that result.
 */
package app.text.savers;

import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function1;

public final class TextAnnotationSaver implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return SaversKt.b(obj);
    }
}
