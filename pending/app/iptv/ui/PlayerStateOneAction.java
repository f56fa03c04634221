/*
 * Puts the player activity into state 1 through applyState each time it is invoked. What state 1
 * means is decided by applyState.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerStateOneAction implements Function0 {
    public final IptvPlayerActivity activity;

    public PlayerStateOneAction(final IptvPlayerActivity iptvPlayerActivity) {
        this.activity = iptvPlayerActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.applyState(1);
        return Unit.INSTANCE;
    }
}
