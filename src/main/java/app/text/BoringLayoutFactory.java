/*
 * Builds a BoringLayout for single-line text from precomputed metrics, with a line-spacing
 * multiplier of 1 and no extra spacing.
 */
package app.text;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextUtils;

import androidx.compose.ui.text.platform.AndroidTextPaint;

public abstract class BoringLayoutFactory {
    public static BoringLayout createBoringLayout(CharSequence text, AndroidTextPaint paint, int width, Layout.Alignment alignment, BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // The trailing true turns on fallback line spacing.
        return new BoringLayout(text, paint, width, alignment, 1.0F, 0.0F, metrics, includePad, ellipsize, ellipsizedWidth, true);
    }
}
