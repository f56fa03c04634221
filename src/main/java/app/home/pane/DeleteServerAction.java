/*
 * Binds one card state to the server list's delete callback, so the card can trigger it with no
 * arguments.
 */
package app.home.pane;

import app.ui.compose.MediaServerCardState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deletes one server card through the owner's deleteServer callback.
 */
public final class DeleteServerAction implements Function0 {
    public final ServerListCallbacks owner;
    public final MediaServerCardState item;

    public DeleteServerAction(ServerListCallbacks owner, MediaServerCardState item) {
        this.owner = owner;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The callback is looked up from owner at each invoke, not when the action is built.
        this.owner.getDeleteServer().invoke(this.item);
        return Unit.INSTANCE;
    }
}
