package app.home.pane;

import app.ui.compose.ServerCardState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deletes one server card through the owner's onDelete callback.
 */
public final class DeleteServerAction implements Function0 {
    public final ServerListCallbacks owner;
    public final ServerCardState item;

    public DeleteServerAction(ServerListCallbacks owner, ServerCardState item) {
        this.owner = owner;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The item is the one captured when this action was built.
        this.owner.onDelete.invoke(this.item);
        return Unit.INSTANCE;
    }
}
