/*
 * Saves a FontWeight as its numeric weight, such as 400 for normal; the scope is ignored.
 */
package app.text.savers;

import androidx.compose.ui.text.font.FontWeight;

import kotlin.jvm.functions.Function2;

public final class FontWeightSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return ((FontWeight) value).getWeight();
    }
}
