package app.home.pane;

import app.ui.compose.MediaServerCardState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the detail view for one server card through the owner's callback.
 */
public final class OpenServerDetailAction implements Function0 {
    public final ServerListCallbacks owner;
    public final MediaServerCardState item;

    public OpenServerDetailAction(ServerListCallbacks owner, MediaServerCardState item) {
        this.owner = owner;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The item is the one captured when this action was created.
        this.owner.getOpenServerDetail().invoke(this.item);
        return Unit.INSTANCE;
    }
}
