/*
 * Returns the video list activity's ViewModelStore each time it is invoked, so a lazy view-model
 * lookup stores its view model with that activity.
 */
package app.library.ui;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelStoreProvider implements Function0 {
    public final MelreLioVideoListActivity activity;

    public ActivityViewModelStoreProvider(MelreLioVideoListActivity melrelioActivity) {
        this.activity = melrelioActivity;
    }

    @Override
    public final Object invoke() {
        // The store is fetched on every call, not stored in this object.
        return this.activity.getViewModelStore();
    }
}
