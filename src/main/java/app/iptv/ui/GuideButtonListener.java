/*
 * Click handler that asks the player activity to show its panel under the name "guide"; which view
 * was clicked does not matter.
 */
package app.iptv.ui;

import android.view.View;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

public final class GuideButtonListener implements View.OnClickListener {
    public final IptvPlayerActivity activity;

    public GuideButtonListener(IptvPlayerActivity iptvPlayerActivity) {
        this.activity = iptvPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        IptvPlayerActivity iptvPlayerActivity = this.activity;
        int i = IptvPlayerActivity.REDRAW_WATCHED;
        iptvPlayerActivity.showPanel("guide");
    }
}
