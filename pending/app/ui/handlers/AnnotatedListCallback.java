/*
 * Adapts a TextAnnotatedStringNode to a one-argument callback: the incoming value is cast to List
 * and passed with the node to its static a, and a's result is returned.
 */
package app.ui.handlers;

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class AnnotatedListCallback implements Function1 {
    public final TextAnnotatedStringNode node;

    public AnnotatedListCallback(TextAnnotatedStringNode node) {
        this.node = node;
    }

    @Override
    public final Object invoke(Object value) {
        return TextAnnotatedStringNode.a(node, (List) value);
    }
}
