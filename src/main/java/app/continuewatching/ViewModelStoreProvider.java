/*
 * Supplies the activity's ViewModelStore on demand, reading it from the activity only when invoke
 * runs, so each call returns the activity's current store.
 */
package app.continuewatching;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider implements Function0 {
    public final  MediaVideoListActivity activity;

    public ViewModelStoreProvider(MediaVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        MediaVideoListActivity mediaVideoListActivity = this.activity;
        return mediaVideoListActivity.getViewModelStore();
    }
}
