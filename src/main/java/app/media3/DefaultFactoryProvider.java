/*
 * Supplier that returns the activity's default ViewModelProvider factory, asking the activity
 * again on every invocation instead of keeping the result.
 */
package app.media3;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import kotlin.jvm.functions.Function0;

public final class DefaultFactoryProvider implements Function0 {
    public final MediaVideoListActivity activity;

    public DefaultFactoryProvider(MediaVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
