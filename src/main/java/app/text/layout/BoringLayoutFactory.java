/*
 * Builds a BoringLayout for single-line text whose metrics are already measured.
 */
package app.text.layout;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextUtils;

import androidx.compose.ui.text.platform.AndroidTextPaint;

public abstract class BoringLayoutFactory {
    public static BoringLayout createBoringLayout(CharSequence source, AndroidTextPaint paint, int width, Layout.Alignment align, BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // Spacing multiplier 1 and extra 0 keep line height as the font gives it; the trailing
        // true turns on fallback line spacing.
        return new BoringLayout(source, paint, width, align, 1.0f, 0.0f, metrics, includePad, ellipsize, ellipsizedWidth, true);
    }
}
