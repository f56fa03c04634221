/*
 * One-argument callback that casts its argument to Offset, passes it to SelectionMagnifierKt.a and
 * returns that result.
 */
package app.data.detail;

import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

public final class MagnifierOffsetMapper implements Function1 {
    @Override
    public final Object invoke(Object o) {
        return SelectionMagnifierKt.a((Offset) o);
    }
}
