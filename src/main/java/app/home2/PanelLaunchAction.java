/*
 * Binds a section key and id to the home callbacks' openChart handler, so that a no-argument click
 * can open that chart.
 */
package app.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Opens the chart for the captured section key and id. */
public final class PanelLaunchAction implements Function0 {
    public final HomeCallbacks callbacks;

    public final HomeSectionKey data;

    public final String id;

    public PanelLaunchAction(HomeCallbacks callbacks, HomeSectionKey data, String id) {
        this.callbacks = callbacks;
        this.data = data;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // openChart is fetched when invoke runs, not in the constructor, and its third argument is
        // always null.
        this.callbacks.getOpenChart().invoke(this.data, this.id, null);
        return Unit.INSTANCE;
    }
}
