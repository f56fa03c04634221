/*
 * Binds a TextStringSimpleNode to a callback that hands an AnnotatedString to the node's static c
 * and then always returns true, regardless of that call.
 */
package app.ui.handlers;

import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

public final class SimpleStringCallback implements Function1 {
    public final TextStringSimpleNode node;

    public SimpleStringCallback(TextStringSimpleNode node) {
        this.node = node;
    }

    @Override
    public final Object invoke(Object value) {
        TextStringSimpleNode.c(node, (AnnotatedString) value);
        return Boolean.TRUE;
    }
}
