/*
 * Serves as a three-argument callback that takes a span style and a start and end index. Each
 * unset font attribute gets a default, and the paragraph intrinsics then resolve a typeface for
 * the span.
 */
package app.ui.typeface;

import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.android.style.TypefaceSpan;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.SystemFontFamily;
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics;

import composeui.ParagraphTypefaceLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Applies a TypefaceSpan, resolved from a SpanStyle's font family, weight,
 * style and synthesis, over the given range of a Spannable.
 */
public final class TypefaceSpanApplier implements Function3 {

  // The Spannable that receives the spans.
  public final Spannable spannable;
  // Supplies the paragraph intrinsics used to resolve the typeface.
  public final ParagraphTypefaceLambda fontResolver;


  public TypefaceSpanApplier(Spannable spannable, ParagraphTypefaceLambda resolver) {
    this.spannable = spannable;
    fontResolver = resolver;
  }

  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    // Arguments arrive as Object, so the first must be a SpanStyle and the next two boxed
    // Integers; a null index throws on unboxing.
    SpanStyle spanStyle = (SpanStyle) obj;
    int start = (Integer) obj2;
    int end = (Integer) obj3;
    SystemFontFamily fontFamily = spanStyle.getFontFamily();
    FontWeight fontWeight = spanStyle.getFontWeight();
    if (fontWeight == null) {
      fontWeight = FontWeight.Normal;
    }

    FontWeight fontWeight2 = fontWeight;
    FontStyle fontStyle_4Lr2A7w = spanStyle.getFontStyle_4Lr2A7w();
    // An unset style falls back to raw value 0 and an unset synthesis to 65535 before reboxing, so
    // the resolver always gets a non-null weight, style and synthesis.
    FontStyle boxUninitalizedFontStyle = FontStyle.box_impl(fontStyle_4Lr2A7w != null ? fontStyle_4Lr2A7w.getValue() : 0);
    FontSynthesis fontSynthesis_ZQGJjVo = spanStyle.getFontSynthesis_ZQGJjVo();

    FontSynthesis boxUninitalizedFontSynthesis = FontSynthesis.box_impl(fontSynthesis_ZQGJjVo != null ? fontSynthesis_ZQGJjVo.unbox_impl() : 65535);

    // The font family goes to the resolver unchanged and gets no default, unlike the other three
    // attributes.
    Typeface typeface2 = AndroidParagraphIntrinsics.a(fontResolver.intrinsics, fontFamily, fontWeight2, boxUninitalizedFontStyle, boxUninitalizedFontSynthesis);
    TypefaceSpan fontSpan;

    // Each call creates a new span object, so calls over overlapping ranges add spans rather than
    // replacing one.
    fontSpan = new TypefaceSpan(typeface2);
    // 33 = SPAN_EXCLUSIVE_EXCLUSIVE
    spannable.setSpan(fontSpan, start, end, 33);

    // Unit is returned because the callback is called only for its effect on the spannable.
    return Unit.INSTANCE;
  }
}
