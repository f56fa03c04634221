/*
 * Action tied to one tab index that first updates the tab bar's selection and then passes the
 * boxed index to its onChanged callback, so the bar already shows the new tab when the callback
 * runs.
 */
package app.iptv.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotifyIndexAction implements Function0<Unit> {
    public final int $index;
    public final SegmentedTabBar this$0;

    public NotifyIndexAction(SegmentedTabBar segmentedTabBar, int index) {
        this.this$0 = segmentedTabBar;
        this.$index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.this$0.updateSelection(this.$index);
        this.this$0.onChanged.invoke(Integer.valueOf(this.$index));
        return Unit.INSTANCE;
    }
}
