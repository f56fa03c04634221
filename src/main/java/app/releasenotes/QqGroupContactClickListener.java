package app.releasenotes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

/**
 * QQ群联系点击监听器
 */
public final class QqGroupContactClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    public final String url;
    public final TextView label;
    public final ImageView icon;

    /**
     * The label and icon are passed through so the activity can update that card's views.
     */
    public QqGroupContactClickListener(FeedbackActivity activity, String url, TextView label, ImageView icon) {
        this.activity = activity;
        this.url = url;
        this.label = label;
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {
        // Copies the fixed link under the card's label; the activity shows the card's copied line.
        activity.copyToClipboard(url, "https://qq-group.example/join", label, icon);
    }
}
