package app.smb.login;

import android.view.View;

import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity;

/**
 * Holds one login activity for its whole life. Every click inverts the view model's flag, so two
 * clicks restore the original value.
 */
public final class SmbLoginClickListener implements View.OnClickListener {
    public final SmbLoginActivity activity;

    public SmbLoginClickListener(SmbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SmbLoginActivity activity;
        int stable;
        stable = SmbLoginActivity.stable;
        activity = this.activity;
        // Flip the view model's flag, then redraw the views that depend on it
        activity.getViewModel().toggleState ^= true;
        activity.refreshViews();
    }
}
