/*
 * Stores every argument of a UiComponents.StyledAnnotatedText call, including its changed and
 * default masks, so that the text can be drawn again from a later Composer.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.font.FontWeight;

import app.analytics.UiComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AnnotatedTextContent implements Function2 {
    public final AnnotatedString text;
    /**
     * fontSize and color arrive as raw long values and are handed back exactly as given, with no
     * conversion here.
     */
    public final long fontSize;
    public final long color;
    public final Modifier modifier;
    public final FontWeight fontWeight;
    public final int maxLines;
    public final int changed;
    public final int defaultFlags;

    public AnnotatedTextContent(AnnotatedString annotatedString, long fontSize, long color, Modifier modifier, FontWeight fontWeight, int maxLines, int changed, int defaultFlags) {
        this.text = annotatedString;
        this.fontSize = fontSize;
        this.color = color;
        this.modifier = modifier;
        this.fontWeight = fontWeight;
        this.maxLines = maxLines;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer innerComposer = (Composer) obj;
        ((Integer) obj2).getClass();

        // ORing 1 into the caller's changed mask before updateChangedFlags keeps its bits and
        // marks this replay as forced. For example, a stored mask of 6 becomes 7 before the
        // update.
        int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);

        AnnotatedString annotatedString = this.text;
        long j = this.fontSize;
        long j2 = this.color;
        Modifier modifier = this.modifier;
        FontWeight fontWeight = this.fontWeight;
        int i = this.maxLines;

        // defaultFlags is passed untouched as the last argument, so parameters that took their
        // defaults on the first call keep them on the replay.
        UiComponents.StyledAnnotatedText(annotatedString, j, j2, modifier, fontWeight, i, innerComposer, updatedChangedFlags, this.defaultFlags);

        return Unit.INSTANCE;
    }
}
