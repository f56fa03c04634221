/*
 * Zero-argument action choosing its work by kind. Kind 0 returns the overview cache instance that
 * its factory supplies for a MediaServerDetailActivity, and any other kind steps a
 * PlayerController back one page.
 */
package app.ui.compose;

import com.melrelio.app.ui.mediasource.MediaServerDetailActivity;
import com.melrelio.app.ui.player.PlayerController;

import app.media.MediaServerOverviewCache;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchAction implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                int i = MediaServerDetailActivity.NO_ID;
                return MediaServerOverviewCache.Companion.getFactory().getInstance((MediaServerDetailActivity) target);
            default:
                PlayerController controller = (PlayerController) target;
                // An empty back stack yields null and nothing changes. Otherwise the popped pair's
                // first value becomes the current page, its second is read as an int and not kept,
                // and the content is rebuilt for the restored page.
                Object item = controller.backStack.removeLastOrNull();
                if (item != null) {
                    Pair entry = (Pair) item;
                    controller.page = (String) entry.getFirst();
                    ((Number) entry.getSecond()).intValue();
                    controller.buildContent();
                }
                return Unit.INSTANCE;
        }
    }
}
