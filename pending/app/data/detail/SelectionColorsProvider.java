/*
 * Zero-argument callback that returns whatever TextSelectionColorsKt.a() yields, holding no state
 * of its own.
 */
package app.data.detail;

import androidx.compose.foundation.text.selection.TextSelectionColorsKt;

import kotlin.jvm.functions.Function0;

public final class SelectionColorsProvider implements Function0 {
    @Override
    public final Object invoke() {
        return TextSelectionColorsKt.a();
    }
}
