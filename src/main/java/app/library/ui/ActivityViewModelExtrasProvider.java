/*
 * Returns the video list activity's default CreationExtras each time it is invoked, for a lazy
 * view-model lookup that needs extras on demand.
 */
package app.library.ui;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelExtrasProvider implements Function0 {
    public final MelreLioVideoListActivity activity;

    public ActivityViewModelExtrasProvider(MelreLioVideoListActivity melrelioActivity) {
        this.activity = melrelioActivity;
    }

    @Override
    public final Object invoke() {
        // The extras are fetched on every call, not stored in this object.
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
