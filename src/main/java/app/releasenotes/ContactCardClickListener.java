package app.releasenotes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

/**
 * 联系卡片点击监听器
 */
public final class ContactCardClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    public final String url;
    public final TextView label;
    public final ImageView icon;

    /**
     * The label and icon are passed through so the activity can update that card's views.
     */
    public ContactCardClickListener(FeedbackActivity activity, String url, TextView label, ImageView icon) {
        this.activity = activity;
        this.url = url;
        this.label = label;
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {
        // Copies the card's value through the activity, which shows the card's copied line.
        activity.copyToClipboard(url, url, label, icon);
    }
}
