/*
 * Collects the channel list flow for the manage screen. Each emitted list replaces the activity's
 * channels field, and rebuildSections then runs.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvManageActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelListCollector implements FlowCollector {
    public final IptvManageActivity activity;

    public ChannelListCollector(final IptvManageActivity iptvManageActivity) {
        this.activity = iptvManageActivity;
    }

    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        final List list = (List) o;
        this.activity.channels = list;
        // rebuildSections takes no argument and runs only after the new list is stored. Emit never
        // suspends and always returns Unit.
        this.activity.rebuildSections();
        return Unit.INSTANCE;
    }
}
