package app.panorama;

import app.search.MediaSearchViewModel;
import app.search.SearchScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Supplier chosen by kind. Kind 0 returns the ItemSource's current value. Any other kind switches
 * the MediaSearchViewModel to live mode and returns Unit.
 */
public final class DeferredProvider implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                return ((ItemSource) target).current();
            default:
                SearchScope mode = SearchScope.LIVE;
                ((MediaSearchViewModel) target).setSelectedScope(mode);
                return Unit.INSTANCE;
        }
    }
}
