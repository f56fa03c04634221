/*
 * Callback that shows each string it receives as the activity's action bar title.
 */
package app.feed;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionBarTitleSetter implements Function1 {

    public final MediaVideoListActivity activity;

    public ActionBarTitleSetter(MediaVideoListActivity activity) {
        this.activity = activity;
    }

    public final Object invoke(Object obj) {
        // The argument is cast to String, so a value of any other type throws ClassCastException,
        // while null passes the cast.
        String title = (String) obj;
        int i = MediaVideoListActivity.DEFAULT_MODE;
        androidx.appcompat.app.ActionBar supportActionBar = this.activity.getSupportActionBar();
        // If the activity has no support action bar, the title is simply not set.
        if (supportActionBar != null) {
            supportActionBar.setTitle(title);
        }
        return Unit.INSTANCE;
    }
}
