/*
 * Turns a one-argument click callback into a no-argument one by fixing the ChartSeries it
 * receives; every invoke passes the same item and returns Unit.
 */
package app.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Invokes the callback with the captured series. */
public final class PanelClickAction implements Function0 {
    public final Function1 onClick;

    public final ChartSeries item;

    public PanelClickAction(Function1 onClick, ChartSeries item) {
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        this.onClick.invoke(this.item);
        return Unit.INSTANCE;
    }
}
