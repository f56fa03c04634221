/*
 * Saves a LineHeightStyle as a three-element list of its alignment, trim and mode, each boxed into
 * its wrapper type; the scope argument is unused.
 */
package app.text.savers;

import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.LineHeightStyle$Alignment;
import androidx.compose.ui.text.style.LineHeightStyle$Mode;
import androidx.compose.ui.text.style.LineHeightStyle$Trim;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class LineHeightStyleSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        LineHeightStyle lineHeightStyle = (LineHeightStyle) value;
        // The order alignment, trim, mode is the layout that restoring code has to read back by
        // index.
        return CollectionsKt.arrayListOf(LineHeightStyle$Alignment.box_impl(lineHeightStyle.getAlignment_PIaL0Z0()), LineHeightStyle$Trim.box_impl(lineHeightStyle.getTrim_EVpEnUU()), LineHeightStyle$Mode.box_impl(lineHeightStyle.getMode_lzQqcRY()));
    }
}
