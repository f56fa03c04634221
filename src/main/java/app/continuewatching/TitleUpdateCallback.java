/*
 * Puts each received string into the activity's support action bar as its title, doing nothing
 * when the activity has no action bar.
 */
package app.continuewatching;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import androidx.appcompat.app.ActionBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TitleUpdateCallback implements Function1 {
    public final MediaVideoListActivity activity;

    public TitleUpdateCallback(MediaVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        String title = (String) value;
        int DEFAULT_MODE = MediaVideoListActivity.DEFAULT_MODE;
        MediaVideoListActivity mediaVideoListActivity = activity;
        ActionBar supportActionBar = mediaVideoListActivity.getSupportActionBar();
        // getSupportActionBar() returns null when no action bar is set up, and the title is then
        // simply dropped.
        if (supportActionBar != null) {
            supportActionBar.setTitle(title);
        }

        return Unit.INSTANCE;
    }
}
