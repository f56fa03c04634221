/*
 * Forwards a more-options request for a media server card to the listener's onMore callback,
 * passing the captured card.
 */
package homesource;

import app.mediasource.ui.MediaServerCardState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CardMoreAction implements Function0 {
    public final ChannelKeyListener listener;
    public final MediaServerCardState card;

    public CardMoreAction(ChannelKeyListener listener, MediaServerCardState card) {
        this.listener = listener;
        this.card = card;
    }

    @Override
    public final Object invoke() {
        // The callback is read from the listener at call time, not when this action is built.
        this.listener.onMore.invoke(this.card);
        return Unit.INSTANCE;
    }
}
