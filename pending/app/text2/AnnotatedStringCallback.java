/*
 * Adapts a one-argument callback for a TextStringSimpleNode: invoke casts its argument to
 * AnnotatedString, passes it with the held node to the static TextStringSimpleNode.c, then returns
 * Boolean.TRUE.
 */
package app.text2;

import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class AnnotatedStringCallback implements Function1 {
    public final TextStringSimpleNode textNode;

    public AnnotatedStringCallback(TextStringSimpleNode textNode) {
        this.textNode = textNode;
    }

    @Override
    public final Object invoke(Object annotatedString) {
        TextStringSimpleNode.c(this.textNode, (AnnotatedString) annotatedString);
        return Boolean.TRUE;
    }
}
