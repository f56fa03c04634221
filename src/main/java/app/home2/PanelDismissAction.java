/*
 * Wraps a one-argument dismiss callback as a no-argument action bound to one ChartSeries; it is
 * shaped like PanelClickAction, and only the callback's role differs.
 */
package app.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Invokes the callback with the captured series. */
public final class PanelDismissAction implements Function0 {
    public final Function1 onDismiss;

    public final ChartSeries item;

    public PanelDismissAction(Function1 onDismiss, ChartSeries item) {
        this.onDismiss = onDismiss;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        this.onDismiss.invoke(this.item);
        return Unit.INSTANCE;
    }
}
