/*
 * Closes the bottom sheet host by calling finish, whichever view was clicked.
 */
package app.iptv.ui;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final BottomSheetActivity host;

    public FinishClickListener(final BottomSheetActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {
        this.host.finish();
    }
}
