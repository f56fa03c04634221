/*
 * Returns the ViewModelStore of the captured MediaSourceManageActivity on every invoke, so callers
 * get the store the activity holds at the moment they ask.
 */
package app.ui.compose;

import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelStoreGetter implements Function0 {
    public final MediaSourceManageActivity activity;

    public ActivityViewModelStoreGetter(MediaSourceManageActivity mediaSourceManageActivity) {
        this.activity = mediaSourceManageActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}
