/*
 * Reads the player activity's playerState field on each invoke, so the caller gets the current
 * value rather than one captured earlier.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.jvm.functions.Function0;

public final class PlayerFieldGetter implements Function0 {
    public final IptvPlayerActivity activity;

    public PlayerFieldGetter(final IptvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return this.activity.playerState;
    }
}
