/*
 * Supplies the channel repository for the manage screen by calling
 * IptvRepository.Companion.getInstance with the activity as context. Every invoke repeats that
 * lookup.
 */
package app.iptv.ui;

import com.melrelio.app.ui.iptv.IptvManageActivity;

import app.data.store.IptvRepository;

import kotlin.jvm.functions.Function0;

public final class ManageFetchAction implements Function0<IptvRepository> {
    public final IptvManageActivity activity;

    public ManageFetchAction(final IptvManageActivity iptvManageActivity) {
        this.activity = iptvManageActivity;
    }

    @Override
    public final IptvRepository invoke() {
        return IptvRepository.Companion.getInstance(this.activity);
    }
}
