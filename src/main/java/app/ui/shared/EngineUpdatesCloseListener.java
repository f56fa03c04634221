/*
 * Click handler that finishes the captured PlayerEngineUpdatesActivity, closing that screen. The
 * read of $stable is discarded, and the clicked view is ignored.
 */
package app.ui.shared;

import android.view.View;

import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity;

public final class EngineUpdatesCloseListener implements View.OnClickListener {
    public final PlayerEngineUpdatesActivity activity;

    public EngineUpdatesCloseListener(PlayerEngineUpdatesActivity playerEngineUpdatesActivity) {
        this.activity = playerEngineUpdatesActivity;
    }

    @Override
    public final void onClick(View view) {
        int unused = PlayerEngineUpdatesActivity.$stable;
        this.activity.finish();
    }
}
