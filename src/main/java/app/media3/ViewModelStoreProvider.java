/*
 * Supplier that returns the activity's ViewModelStore, queried from the activity each time it is
 * invoked rather than captured when built.
 */
package app.media3;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider implements Function0 {
    public final MediaVideoListActivity activity;

    public ViewModelStoreProvider(MediaVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}
