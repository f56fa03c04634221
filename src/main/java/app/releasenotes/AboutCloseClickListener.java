/*
 * Closes the About screen when its close button is tapped, by finishing the activity held here.
 */
package app.releasenotes;

import android.view.View;

import com.melrelio.app.ui.home.settings.AboutActivity;

/**
 * 关于页面关闭按钮点击监听器
 */
public final class AboutCloseClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutCloseClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tapped view is not used, so any view can share this listener.
        activity.finish();
    }
}
