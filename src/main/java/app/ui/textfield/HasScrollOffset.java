/*
 * Reports whether a text field has been scrolled away from its start, reading the scroller
 * position's current offset on each call.
 */
package app.ui.textfield;

import androidx.compose.foundation.text.TextFieldScrollerPosition;

import kotlin.jvm.functions.Function0;

public final class HasScrollOffset implements Function0 {
    public final TextFieldScrollerPosition scrollerPosition;

    public HasScrollOffset(TextFieldScrollerPosition scrollerPosition) {
        this.scrollerPosition = scrollerPosition;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The comparison is strictly greater than zero, so an offset of exactly 0 gives false.
        return Boolean.valueOf(this.scrollerPosition.getOffset() > 0.0f);
    }
}
