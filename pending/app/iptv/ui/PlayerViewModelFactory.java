/*
 * Builds the AutoHideScheduler for the player screen. It binds the scheduler to the activity's
 * lifecycle scope and hands it the show and hide actions for the same activity.
 */
package app.iptv.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;
import com.melrelio.app.ui.player.AutoHideScheduler;

import kotlin.jvm.functions.Function0;

public final class PlayerViewModelFactory implements Function0 {
    public final IptvPlayerActivity activity;

    public PlayerViewModelFactory(final IptvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final IptvPlayerActivity activity = this.activity;
        // Each invoke creates a new scheduler object.
        return new AutoHideScheduler(LifecycleOwnerKt.getLifecycleScope(activity), new PlayerAutoHideShowAction(activity),
                new PlayerAutoHideHideAction(activity));
    }
}
