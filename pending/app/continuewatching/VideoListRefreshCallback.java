/*
 * Responds to a new SortField value by asking the activity to update its filter bar. The
 * value is cast but not passed on, so every mode change triggers the same update.
 */
package app.continuewatching;

import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.SortField;
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VideoListRefreshCallback implements Function1 {
    public final MediaVideoListActivity activity;

    public VideoListRefreshCallback(MediaVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // A value of any other type fails here with a ClassCastException before the update runs.
        SortField screensMode = (SortField) value;
        int DEFAULT_MODE = MediaVideoListActivity.DEFAULT_MODE;
        MediaVideoListActivity setupBackPress = activity;
        setupBackPress.updateFilterBar();

        return Unit.INSTANCE;
    }
}
