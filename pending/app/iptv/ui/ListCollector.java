/*
 * Flow collector that stores each emitted list as the manage activity's items and then rebuilds
 * its sections from it.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvManageActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ListCollector implements FlowCollector {
    public final IptvManageActivity this$0;

    public ListCollector(IptvManageActivity iptvManageActivity) {
        this.this$0 = iptvManageActivity;
    }

    public final Object emit(Object obj, Continuation continuation) {
        // The cast runs before the assignment, so an emission that is not a List throws and leaves
        // items unchanged.
        this.this$0.items = (List) obj;
        this.this$0.rebuildSections();
        return Unit.INSTANCE;
    }
}
