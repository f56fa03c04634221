/*
 * Supplies a value on demand, chosen by kind. Kind 0 asks the shared ImageLoader for load failures
 * of the ActorsContinuation target's source. Any other kind returns the IptvRepository instance
 * obtained for the IptvActivity target. Nothing is fetched until invoke runs.
 */
package app.panorama;

import com.melrelio.app.ui.iptv.IptvActivity;

import app.data.store.IptvRepository;
import kotlin.jvm.functions.Function0;
import timing.ImageLoader;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                return ImageLoader.instance.loadFailures(((ActorsContinuation) target).source);
            default:
                int flag = IptvActivity.DEFAULT_FLAG;
                return IptvRepository.Companion.getInstance((IptvActivity) target);
        }
    }
}
