/*
 * Supplier that returns the activity's view model store, read from the activity each time it is
 * invoked.
 */
package app.mediaserver.ui;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreLambda implements Function0 {
    public final MediaVideoListActivity activity;

    public ViewModelStoreLambda(MediaVideoListActivity mediaVideoListActivity) {
        this.activity = mediaVideoListActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}
