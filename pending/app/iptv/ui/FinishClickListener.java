/*
 * Closes the bottom sheet host by calling finish, whichever view was clicked.
 */
package app.iptv.ui;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final IptvBottomSheetActivity host;

    public FinishClickListener(final IptvBottomSheetActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {
        this.host.finish();
    }
}
