/*
 * Binds a TextAnnotatedStringNode to a callback that passes an AnnotatedString to the node's
 * static d and always returns true, whatever d does.
 */
package app.ui.handlers;

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class AnnotatedStringCallback implements Function1 {
    public final TextAnnotatedStringNode node;

    public AnnotatedStringCallback(TextAnnotatedStringNode node) {
        this.node = node;
    }

    @Override
    public final Object invoke(Object value) {
        TextAnnotatedStringNode.d(node, (AnnotatedString) value);
        return Boolean.TRUE;
    }
}
