package app.feed;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import kotlin.jvm.functions.Function0;

/* Supplies the activity's default creation extras for a lazily created view model. */
public final class CreationExtrasProvider implements Function0 {

    public final MediaVideoListActivity activity;

    public CreationExtrasProvider(MediaVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Read on invoke, not captured early, so the extras come from the activity as it is when
        // the view model is created.
        return activity.getDefaultViewModelCreationExtras();
    }
}
