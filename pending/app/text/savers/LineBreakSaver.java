/*
 * Saves a LineBreak as its unboxed underlying value and ignores the saver scope argument.
 */
package app.text.savers;

import androidx.compose.ui.text.style.LineBreak;

import kotlin.jvm.functions.Function2;

public final class LineBreakSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return ((LineBreak) value).unbox_impl();
    }
}
