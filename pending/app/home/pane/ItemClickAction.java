package app.home.pane;

import com.melrelio.app.ui.player.GuideContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click action for a home item.
 */
public final class ItemClickAction implements Function0 {
    public final boolean enabled;
    public final GuideContent onAction;
    public final HomeParams item;

    public ItemClickAction(boolean enabled, GuideContent onAction, HomeParams item) {
        this.enabled = enabled;
        this.onAction = onAction;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // onAction fires only when enabled is true. When it is false, the click does nothing.
        if (this.enabled) {
            this.onAction.invoke(this.item);
        }
        return Unit.INSTANCE;
    }
}
