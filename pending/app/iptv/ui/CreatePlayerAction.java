/*
 * Supplies a new overlay controller on every call, so repeated calls give separate instances; each
 * one gets the player activity's lifecycle scope, two helpers built around that same activity, and
 * the fixed value 4000L.
 */
package app.iptv.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;
import com.melrelio.app.ui.player.OverlayController;

import kotlin.jvm.functions.Function0;

public final class CreatePlayerAction implements Function0 {
    public final IptvPlayerActivity activity;

    public CreatePlayerAction(IptvPlayerActivity iptvPlayerActivity) {
        this.activity = iptvPlayerActivity;
    }

    @Override
    public final Object invoke() {
        IptvPlayerActivity iptvPlayerActivity = this.activity;
        int i = IptvPlayerActivity.REDRAW_WATCHED;
        return new OverlayController(LifecycleOwnerKt.getLifecycleScope(iptvPlayerActivity), new IptvControlsVisibilityCheck(this.activity), new HideControlsAction2(this.activity), 4000L);
    }
}
