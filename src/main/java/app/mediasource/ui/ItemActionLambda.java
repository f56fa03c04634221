/*
 * Runs the stored Function1 with the stored card state, so the card is bound when created rather
 * than passed at call time.
 */
package app.mediasource.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemActionLambda implements Function0 {
    public final Function1 action;
    public final MediaServerCardState item;

    public ItemActionLambda(Function1 action, MediaServerCardState mediaServerCardState) {
        this.action = action;
        this.item = mediaServerCardState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.action.invoke(this.item);
        return Unit.INSTANCE;
    }
}
