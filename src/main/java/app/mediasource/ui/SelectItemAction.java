/*
 * Action that binds one DiscoveredMediaServer to a selection callback, so a caller needing a
 * no-argument handler can still report which server was chosen.
 */
package app.mediasource.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.media.model.DiscoveredMediaServer;

public final class SelectItemAction implements Function0 {
    public final DiscoveredMediaServer item;
    public final Function1 onSelect;

    public SelectItemAction(Function1 onSelect, DiscoveredMediaServer discoveredMediaServer) {
        this.onSelect = onSelect;
        this.item = discoveredMediaServer;
    }

@Override
    public final Object invoke() {
        this.onSelect.invoke(this.item);
        return Unit.INSTANCE;
    }
}
