/*
 * Handles a tap on a row of the source-picker dialog. It turns the row into an entry of the
 * activity's sources list, stores that entry's id (or null) as the selected source, refreshes the
 * activity and closes the dialog.
 */
package app.iptv.ui;

import android.content.DialogInterface;

import com.melrelio.app.ui.iptv.IptvActivity;

import app.model.PlayerSource;

import kotlin.collections.CollectionsKt;

public final class ChannelPickerDialogListener implements DialogInterface.OnClickListener {
    public final IptvActivity activity;

    public ChannelPickerDialogListener(IptvActivity iptvActivity) {
        this.activity = iptvActivity;
    }

    // Index 0 is the "all" entry, so sources start at index 1.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        IptvActivity iptvActivity = this.activity;
        // getOrNull returns null for an index out of range, so row 0 asks for index -1 and clears
        // the selection, while row 3 picks sources[2].
        PlayerSource playerSource = (PlayerSource) CollectionsKt.getOrNull(iptvActivity.sources, i - 1);
        iptvActivity.selectedSourceId = playerSource != null ? playerSource.id : null;
        // Refresh runs after selectedSourceId is written, so it sees the new choice.
        iptvActivity.refresh();
        dialogInterface.dismiss();
    }
}
