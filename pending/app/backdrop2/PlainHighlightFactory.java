/*
 * Builds a plain-style highlight tinted with the stored color.
 */
package app.backdrop2;

import com.kyant.backdrop.highlight.Highlight;
import com.kyant.backdrop.highlight.HighlightStyle$Plain;

import kotlin.jvm.functions.Function0;

public final class PlainHighlightFactory implements Function0 {

    public final float intensity;
    public final long color;

    public PlainHighlightFactory(float intensity, long color) {
        this.intensity = intensity;
        this.color = color;
    }

    @Override
    public final Object invoke() {
        // Maps intensity 0..1 linearly onto 0.4..1.0, so intensity 0.5 gives 0.4 + 0.3 = 0.7;
        // values outside 0..1 are not clamped.
        float alpha = 0.4f + (intensity * 0.6f);
        return new Highlight(0.75f, alpha, new HighlightStyle$Plain(color, 2), 2);
    }
}
