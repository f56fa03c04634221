/*
 * Supplier that returns the activity's default ViewModel creation extras, read from the activity
 * each time it is invoked rather than stored.
 */
package app.media3;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import kotlin.jvm.functions.Function0;

public final class DefaultCreationExtrasProvider implements Function0 {
    public final MediaVideoListActivity activity;

    public DefaultCreationExtrasProvider(MediaVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
