/*
 * Adapts a four-argument function to a paragraph's font parameters: each call casts its arguments
 * to font family, weight, style and synthesis and forwards them, together with the captured
 * intrinsics, to a static helper on AndroidParagraphIntrinsics, returning its result unchanged.
 */
package composeui;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.SystemFontFamily;
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics;

import kotlin.jvm.functions.Function4;

public final class ParagraphTypefaceLambda implements Function4 {

    public final AndroidParagraphIntrinsics intrinsics;

    public ParagraphTypefaceLambda(AndroidParagraphIntrinsics intrinsics) {
        this.intrinsics = intrinsics;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // Arguments arrive untyped, so a wrong order or type fails with ClassCastException before
        // the helper runs.
        FontFamily fontFamily = (FontFamily) p1;
        FontWeight fontWeight = (FontWeight) p2;
        FontStyle fontStyle = (FontStyle) p3;
        FontSynthesis fontSynthesis = (FontSynthesis) p4;

        AndroidParagraphIntrinsics intrinsics = this.intrinsics;

        return AndroidParagraphIntrinsics.a(intrinsics, fontFamily, fontWeight, fontStyle, fontSynthesis);
    }
}
