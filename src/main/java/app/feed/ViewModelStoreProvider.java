package app.feed;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import kotlin.jvm.functions.Function0;

/* Supplies the activity's ViewModelStore for a lazily created view model. */
public final class ViewModelStoreProvider implements Function0 {

    public final MediaVideoListActivity activity;

    public ViewModelStoreProvider(MediaVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Fetched on invoke, so the view model shares the activity's store and survives
        // configuration changes.
        return activity.getViewModelStore();
    }
}
