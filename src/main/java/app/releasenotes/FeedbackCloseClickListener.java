/*
 * Closes the feedback screen when its close button is tapped, by finishing the held activity.
 */
package app.releasenotes;

import android.view.View;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

/**
 * 反馈页面关闭按钮点击监听器
 */
public final class FeedbackCloseClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FeedbackCloseClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tapped view is ignored.
        activity.finish();
    }
}
