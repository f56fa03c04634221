/*
 * Supplies the activity's default view-model creation extras on demand, reading them only when
 * invoke runs and asking the activity again on every call.
 */
package app.continuewatching;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelExtrasProvider implements Function0 {
    public final MediaVideoListActivity activity;

    public ViewModelExtrasProvider(MediaVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        MediaVideoListActivity mediaVideoListActivity = this.activity;
        return mediaVideoListActivity.getDefaultViewModelCreationExtras();
    }
}
