/*
 * Forwards a refresh request for a media server card to the listener's onRefresh callback, passing
 * the card captured at construction.
 */
package homesource;

import app.mediasource.ui.MediaServerCardState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CardRefreshAction implements Function0 {
    public final ChannelKeyListener listener;
    public final MediaServerCardState card;

    public CardRefreshAction(ChannelKeyListener listener, MediaServerCardState card) {
        this.listener = listener;
        this.card = card;
    }

    @Override
    public final Object invoke() {
        // The callback is read from the listener at call time, not when this action is built.
        this.listener.onRefresh.invoke(this.card);
        return Unit.INSTANCE;
    }
}
