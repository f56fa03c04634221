/*
 * Function1 whose variant picks the rule: variant 0 returns its input unchanged, and any other
 * variant casts the input to an annotation and returns false only for a ParagraphStyle.
 */
package app.ui.state;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.ParagraphStyle;

import kotlin.jvm.functions.Function1;

public final class ParagraphStyleFilter implements Function1 {
    public final int variant;
    public ParagraphStyleFilter(int variant) {
        this.variant = variant;
    }

    @Override
    public Object invoke(Object p1) {
        switch (this.variant) {
            case 0:
                return p1;
            default:
                // A non-annotation input throws ClassCastException here.
                AnnotatedString.Annotation item = (AnnotatedString.Annotation) p1;
                return !(item instanceof ParagraphStyle);
        }
    }
}
