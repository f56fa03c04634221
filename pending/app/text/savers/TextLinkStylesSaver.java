/*
 * Casts its inputs to a SaverScope and TextLinkStyles and returns SaversKt.t's result for them.
 */
package app.text.savers;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.TextLinkStyles;

import kotlin.jvm.functions.Function2;

public final class TextLinkStylesSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return SaversKt.t((SaverScope) scope, (TextLinkStyles) value);
    }
}
