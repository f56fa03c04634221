/*
 * Saves a TextMotion as a two-element list: the boxed linearity first, then the subpixel text
 * positioning flag as a Boolean; the scope is unused.
 */
package app.text.savers;

import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.style.TextMotion;
import androidx.compose.ui.text.style.TextMotion$Linearity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class TextMotionSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        int ignored = SaversKt.a;
        return CollectionsKt.arrayListOf(TextMotion$Linearity.box_impl(((TextMotion) value).getLinearity_4e0Vf04$ui_text()), Boolean.valueOf(((TextMotion) value).getSubpixelTextPositioning$ui_text()));
    }
}
