/*
 * Supplies the activity's default ViewModelProvider factory on demand. Nothing is read from the
 * activity until invoke is called, and each call asks it again.
 */
package app.continuewatching;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactoryProvider implements Function0 {
    public final MediaVideoListActivity activity;

    public ViewModelFactoryProvider(MediaVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        MediaVideoListActivity mediaVideoListActivity = this.activity;
        return mediaVideoListActivity.getDefaultViewModelProviderFactory();
    }
}
