/*
 * Supplies a fresh Highlight on every call. It is built from fixed numbers and the alpha channel
 * of the stored packed color.
 */
package app.compose.widget;

import androidx.compose.ui.graphics.Color;

import com.kyant.backdrop.highlight.Highlight;
import com.kyant.backdrop.highlight.HighlightStyle$Default;

import kotlin.jvm.functions.Function0;

public final class HighlightFactory implements Function0 {
    public final long color;

    public HighlightFactory(long color) {
        this.color = color;
    }

    @Override
    public Object invoke() {
        // Only the color's alpha reaches the style; its red, green and blue channels are not read
        // here.
        return new Highlight(0.75F, 0.0F, new HighlightStyle$Default(Color.getAlpha_impl(color), 6), 6);
    }
}
