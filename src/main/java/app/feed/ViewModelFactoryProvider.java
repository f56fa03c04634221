package app.feed;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import kotlin.jvm.functions.Function0;

/* Supplies the activity's default ViewModel factory for a lazily created view model. */
public final class ViewModelFactoryProvider implements Function0 {

    public final MediaVideoListActivity activity;

    public ViewModelFactoryProvider(MediaVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Read on each invoke, not at construction, so the activity only has to be ready when the
        // view model is first created.
        return activity.getDefaultViewModelProviderFactory();
    }
}
