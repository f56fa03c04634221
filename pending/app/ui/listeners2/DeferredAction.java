/*
 * Wraps one of two deferred UI steps as a no-argument function returning Unit, chosen by a kind
 * code: kind 0 turns the cloud fragment's refresh icon, and any other kind replays the IPTV
 * player's current channel. The target is cast inside invoke, so it must match the kind.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.data.store.IptvChannel;
import app.databinding.CloudStorageHolder;
import com.melrelio.app.ui.home.cloud.CloudStorageFragment;
import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                CloudStorageFragment fragment = (CloudStorageFragment) target;
                CloudStorageHolder holder = fragment.holder;
                // A null holder, icon or animator ends this step quietly without animating.
                if (holder != null) {
                    View refreshIcon = holder.refreshIcon;
                    if (refreshIcon != null) {
                        ViewPropertyAnimator animate = refreshIcon.animate();
                        if (animate != null) {
                            // rotation animates to an absolute angle, so repeated calls leave the
                            // icon at 90 degrees rather than turning it further.
                            animate.rotation(90.0f);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                int defaultIndex = IptvPlayerActivity.DEFAULT_INDEX;
                IptvPlayerActivity iptvPlayerActivity = (IptvPlayerActivity) target;
                IptvChannel channel = iptvPlayerActivity.findCurrentChannel();
                // When no current channel is found, nothing plays and Unit is still returned.
                if (channel != null) {
                    iptvPlayerActivity.playChannel(channel);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
