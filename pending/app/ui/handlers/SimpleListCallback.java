/*
 * Binds a TextStringSimpleNode to a one-argument callback that casts its input to List and returns
 * whatever the node's static d yields for it.
 */
package app.ui.handlers;

import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SimpleListCallback implements Function1 {
    public final TextStringSimpleNode node;

    public SimpleListCallback(TextStringSimpleNode node) {
        this.node = node;
    }

    @Override
    public final Object invoke(Object value) {
        return TextStringSimpleNode.d(node, (List) value);
    }
}
