/*
 * Click listener that asks the player activity to show its panel under the key "guide", no matter
 * which view was clicked.
 */
package app.iptv.ui;

import android.view.View;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

public final class GuideClickListener implements View.OnClickListener {
    public final IptvPlayerActivity activity;

    public GuideClickListener(IptvPlayerActivity iptvPlayerActivity) {
        this.activity = iptvPlayerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.showPanel("guide");
    }
}
