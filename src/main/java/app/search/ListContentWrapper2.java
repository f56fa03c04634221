/*
 * Restarts the history-list composable with a channel list, a select callback, a change callback
 * and a back callback. Each invoke forwards them to HistoryListKt.HistoryList with the current
 * composer, in the order that call expects rather than the field order.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.analytics.HistoryListKt;

public final class ListContentWrapper2 implements Function2 {
    public final List $channels;
    public final Function0 $onBack;
    public final Function1 $onChange;
    public final Function1 $onSelect;

    /**
     * The four content values are stored. The trailing change-flag argument is part of the
     * signature but is not kept in any field.
     */
    public ListContentWrapper2(List channels, Function1 onSelect, Function1 onChange, Function0 onBack, int changed) {
        this.$channels = channels;
        this.$onSelect = onSelect;
        this.$onChange = onChange;
        this.$onBack = onBack;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        List list = this.$channels;
        // The flags passed are updateChangedFlags(1), a constant with only the lowest bit set, so
        // nothing from the caller's flags reaches this call.
        HistoryListKt.HistoryList(list, this.$onSelect, this.$onChange, this.$onBack, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
