package app.iptv.ui;

import app.data.store.IptvRepository;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.jvm.functions.Function0;

/**
 * Returns the IptvRepository instance for the player activity, looked up again on
 * every invoke.
 */
public final class PlayerStateProvider implements Function0<Object> {
    public final IptvPlayerActivity this$0;

    public PlayerStateProvider(IptvPlayerActivity iptvPlayerActivity) {
        this.this$0 = iptvPlayerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return IptvRepository.Companion.getInstance(this.this$0);
    }
}
