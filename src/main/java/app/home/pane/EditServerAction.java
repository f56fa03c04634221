/*
 * Binds one server card state to the server list's edit callback, so invoking it with no arguments
 * edits that card.
 */
package app.home.pane;

import app.ui.compose.MediaServerCardState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EditServerAction implements Function0 {
    public final ServerListCallbacks owner;
    public final MediaServerCardState item;

    public EditServerAction(ServerListCallbacks owner, MediaServerCardState item) {
        this.owner = owner;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // getEditServer is read at invoke time, so the owner's current callback is the one used.
        this.owner.getEditServer().invoke(this.item);
        return Unit.INSTANCE;
    }
}
