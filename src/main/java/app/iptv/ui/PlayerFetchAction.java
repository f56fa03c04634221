/*
 * Supplies the channel repository for the player screen by calling
 * IptvRepository.Companion.getInstance with the activity as context. Every invoke repeats that
 * lookup.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.jvm.functions.Function0;

import app.data.store.IptvRepository;

public final class PlayerFetchAction implements Function0 {
    public final IptvPlayerActivity activity;

    public PlayerFetchAction(final IptvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return IptvRepository.Companion.getInstance(this.activity);
    }
}
