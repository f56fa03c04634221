/*
 * Forwards a delete request for a media server card to the listener's onDelete callback, passing
 * the card captured at construction.
 */
package homesource;

import app.mediasource.ui.MediaServerCardState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CardDeleteAction implements Function0 {
    public final ChannelKeyListener listener;
    public final MediaServerCardState card;

    public CardDeleteAction(ChannelKeyListener listener, MediaServerCardState card) {
        this.listener = listener;
        this.card = card;
    }

    @Override
    public final Object invoke() {
        // The callback is read from the listener at call time, not when this action is built.
        this.listener.onDelete.invoke(this.card);
        return Unit.INSTANCE;
    }
}
