package app.iptv.ui;

import app.data.store.IptvRepository;

import com.melrelio.app.ui.iptv.IptvManageActivity;

import kotlin.jvm.functions.Function0;

/**
 * Returns the IptvRepository instance for the manage activity, looked up again on
 * every invoke.
 */
public final class ManageStateProvider implements Function0<Object> {
    public final IptvManageActivity this$0;

    public ManageStateProvider(IptvManageActivity iptvManageActivity) {
        this.this$0 = iptvManageActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return IptvRepository.Companion.getInstance(this.this$0);
    }
}
