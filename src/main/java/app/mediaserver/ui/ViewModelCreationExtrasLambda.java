/*
 * Supplier that returns the activity's default view model creation extras, deferring that lookup
 * until it is invoked.
 */
package app.mediaserver.ui;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelCreationExtrasLambda implements Function0 {
    public final MediaVideoListActivity activity;

    public ViewModelCreationExtrasLambda(MediaVideoListActivity mediaVideoListActivity) {
        this.activity = mediaVideoListActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
