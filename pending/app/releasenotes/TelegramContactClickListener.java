package app.releasenotes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.StringResources;

import com.melrelio.app.ui.home.settings.FeedbackActivity;

/**
 * Telegram联系点击监听器
 */
public final class TelegramContactClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    public final String url;
    public final TextView label;
    public final ImageView icon;

    /**
     * The label and icon are passed through so the helper can update that card's views.
     */
    public TelegramContactClickListener(FeedbackActivity activity, String url, TextView label, ImageView icon) {
        this.activity = activity;
        this.url = url;
        this.label = label;
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {
        // Passes a fixed link as well as the card's url; the helper decides how the two are used.
        StringResources.onContactLinkClick(activity, url, label, icon, "https://chat.example/group-invite");
    }
}
