/*
 * Runnable that acts on a ViewGroup chosen by kind: kind 0 hands the group, cast to
 * AndroidComposeView, to AndroidComposeView.b, while any other kind treats it as a
 * HomeSourceSwipeLayout and marks its pane unmounted once the layout is at rest.
 */
package app.ui.deferred;

import android.view.ViewGroup;

import androidx.compose.ui.platform.AndroidComposeView;

import com.melrelio.app.ui.home.source.HomeSourceSwipeLayout;

public final class DeferredViewAction implements Runnable {
    public final int kind;
    public final ViewGroup viewGroup;

    public DeferredViewAction(ViewGroup viewGroup, int kind) {
        this.kind = kind;
        this.viewGroup = viewGroup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewGroup viewGroup = this.viewGroup;
        // The kind alone picks the cast, so a view of the other type fails with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                AndroidComposeView.b((AndroidComposeView) viewGroup);
                return;
            default:
                int i = HomeSourceSwipeLayout.DEFAULT_SWIPE_STATE;
                HomeSourceSwipeLayout homeSourceSwipeLayout = (HomeSourceSwipeLayout) viewGroup;
                // Only once the layout is closed, not being dragged and fully at rest.
                if (!homeSourceSwipeLayout.isOpen() && !homeSourceSwipeLayout.isDragging && homeSourceSwipeLayout.progress == 0.0F) {
                    // Writing false to this state is the only effect; the layout's own fields are
                    // left as they are.
                    homeSourceSwipeLayout.paneMountedState.setValue(Boolean.FALSE);
                    return;
                }
                return;
        }
    }
}
