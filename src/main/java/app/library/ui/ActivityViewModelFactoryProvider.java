/*
 * Returns the video list activity's default ViewModelProvider factory each time it is invoked, for
 * a lazy view-model lookup that needs it on demand.
 */
package app.library.ui;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelFactoryProvider implements Function0 {
    public final MelreLioVideoListActivity activity;

    public ActivityViewModelFactoryProvider(MelreLioVideoListActivity melrelioActivity) {
        this.activity = melrelioActivity;
    }

    @Override
    public final Object invoke() {
        // The factory is fetched on every call, not stored in this object.
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
