/*
 * No-argument action dispatched on kind, using two captured objects. Kind 0 hands the payload card
 * state to the list actions' edit callback. Kind 1 returns the link scope's annotated text or
 * falls back to the payload. Any other kind runs a context menu item's click handler with the
 * payload session.
 */
package app.ui.compose;

import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.ui.text.AnnotatedString;

import app.mediasource.ui.ListActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContextMenuAction implements Function0 {

    public final int kind;
    public final Object owner;
    public final Object payload;

    public ContextMenuAction(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Declared up front so the kind 1 expression can assign it inline while it tests for null.
        AnnotatedString annotatedString;
        int kind = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                ((ListActions) owner).getEdit().invoke((MediaServerCardState) payload);
                return Unit.INSTANCE;
            case 1:
                TextLinkScope textLinkScope = (TextLinkScope) owner;
                // The payload is returned when the scope is null or applyAnnotators returns null,
                // and the annotated result otherwise; a null owner is allowed only in this branch.
                return (textLinkScope == null || (annotatedString = textLinkScope.applyAnnotators$foundation_release()) == null) ? (AnnotatedString) payload : annotatedString;
            default:
                ((TextContextMenuItem) owner).getOnClick().invoke((TextContextMenuSession) payload);
                return Unit.INSTANCE;
        }
    }
}
