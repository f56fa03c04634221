/*
 * Saves a BaselineShift as its multiplier float; the saver scope argument is ignored.
 */
package app.text.savers;

import androidx.compose.ui.text.style.BaselineShift;

import kotlin.jvm.functions.Function2;

public final class BaselineShiftSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return ((BaselineShift) value).getMultiplier();
    }
}
