/*
 * Handles a choice in a list dialog on the video list screen. The chosen entry becomes a
 * FilterOptions applied through the activity's view model, the activity's page index state goes up
 * by one, and the dialog is then dismissed.
 */
package app.media3;

import android.content.DialogInterface;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import java.util.List;

public final class DialogItemClickListener implements DialogInterface.OnClickListener {
    public final MediaVideoListActivity activity;
    public final List items;

    public DialogItemClickListener(MediaVideoListActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int unused = MediaVideoListActivity.unusedStaticInt;
        // which indexes items directly, so items must hold DownloadStatusTracker values in the
        // same order as the dialog's entries.
        this.activity.getViewModel().applyFilter(new FilterOptions((DownloadStatusTracker) this.items.get(which), 6));
        MutableState pageIndexState = this.activity.pageIndexState;
        pageIndexState.setValue(Integer.valueOf(((Number) pageIndexState.getValue()).intValue() + 1));
        dialog.dismiss();
    }
}
