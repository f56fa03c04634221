/*
 * Adapts a four-argument Kotlin function call into AndroidParagraphIntrinsics.a, binding one
 * intrinsics instance and casting the untyped arguments to font family, weight, style and
 * synthesis, in that order.
 */
package app.compose.text;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.SystemFontFamily;
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics;

import kotlin.jvm.functions.Function4;

public final class ParagraphIntrinsicsInvoker implements Function4 {
    public final AndroidParagraphIntrinsics intrinsics;

    public ParagraphIntrinsicsInvoker(AndroidParagraphIntrinsics androidParagraphIntrinsics) {
        this.intrinsics = androidParagraphIntrinsics;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Arguments passed in any other order fail here with ClassCastException.
        return AndroidParagraphIntrinsics.a(this.intrinsics, (FontFamily) obj, (FontWeight) obj2, (FontStyle) obj3, (FontSynthesis) obj4);
    }
}
