/*
 * Tab callback bound to one index. It marks that tab as selected in the bar, then passes the same
 * index to onTabSelected.
 */
package app.iptv.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexedCallback implements Function0 {
    public final TabBarView holder;
    public final int index;

    public IndexedCallback(final TabBarView holder, final int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        final TabBarView holder = this.holder;
        final int index = this.index;
        // Selection is updated first, then the listener is told about it.
        holder.selectTab(index);
        holder.onTabSelected.invoke(index);
        return Unit.INSTANCE;
    }
}
