/*
 * Saves a TextDecoration as its bit mask in an Integer, so underline plus line-through fits one
 * value.
 */
package app.text.savers;

import androidx.compose.ui.text.style.TextDecoration;

import kotlin.jvm.functions.Function2;

public final class TextDecorationSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return Integer.valueOf(((TextDecoration) value).getMask());
    }
}
