/*
 * Builds a highlight on demand from a stored color, feeding the color's alpha into a default-style
 * highlight whose other parameters are fixed.
 */
package app.backdrop2;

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
    public final Object invoke() {
        // Only the alpha channel is read here; the color's red, green and blue are not used.
        float alpha = Color.getAlpha_impl(color);
        return new Highlight(0.75f, 0.0f, new HighlightStyle$Default(alpha, 6), 6);
    }
}
