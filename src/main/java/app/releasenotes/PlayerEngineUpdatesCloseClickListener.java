/*
 * Closes the player engine updates screen when its close button is tapped, by finishing the held
 * activity.
 */
package app.releasenotes;

import android.view.View;

import com.melrelio.app.ui.home.settings.PlayerEngineUpdatesActivity;

/**
 * 播放器引擎更新页面关闭按钮点击监听器
 */
public final class PlayerEngineUpdatesCloseClickListener implements View.OnClickListener {
    public final PlayerEngineUpdatesActivity activity;

    public PlayerEngineUpdatesCloseClickListener(PlayerEngineUpdatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tapped view is ignored, so any view can share this listener.
        activity.finish();
    }
}
