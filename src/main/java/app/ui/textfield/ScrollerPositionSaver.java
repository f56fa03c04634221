/*
 * Saver step that turns a text field scroller position into a two-element list: its offset and
 * whether its orientation is vertical.
 */
package app.ui.textfield;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.runtime.saveable.SaverScope;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class ScrollerPositionSaver implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scopeArg, Object positionArg) {
        SaverScope saverScope = (SaverScope) scopeArg;
        TextFieldScrollerPosition it = (TextFieldScrollerPosition) positionArg;
        // The order is offset first, then the vertical flag. Code that reads this list back by
        // index relies on that order. Orientation is reduced to a boolean, so only vertical versus
        // not vertical is kept.
        return CollectionsKt.listOf(Float.valueOf(it.getOffset()), Boolean.valueOf(it.getOrientation() == Orientation.Vertical));
    }
}
