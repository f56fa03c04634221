/*
 * Responds to new FilterOptions by having the activity update its filter bar. The options are cast
 * but not passed to the update, so they only decide when the update happens.
 */
package app.continuewatching;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VideoListReloadCallback implements Function1 {
    public final MediaVideoListActivity activity;

    public VideoListReloadCallback(MediaVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        FilterOptions filterModel = (FilterOptions) value;
        int DEFAULT_MODE = MediaVideoListActivity.DEFAULT_MODE;
        MediaVideoListActivity setupBackPress = activity;
        setupBackPress.updateFilterBar();

        return Unit.INSTANCE;
    }
}
