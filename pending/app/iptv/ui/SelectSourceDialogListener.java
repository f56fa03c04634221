/*
 * Applies the source picked in a dialog: stores its id, or null, as the activity's source, reruns
 * applyFilters, then closes the dialog.
 */
package app.iptv.ui;

import android.content.DialogInterface;

import com.melrelio.app.ui.iptv.IptvActivity;

import app.model.PlayerSource;

import kotlin.collections.CollectionsKt;

public final class SelectSourceDialogListener implements DialogInterface.OnClickListener {
    public final IptvActivity activity;

    public SelectSourceDialogListener(IptvActivity iptvActivity) {
        this.activity = iptvActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // position 0 is the "all sources" entry, so the list index is shifted by one
        PlayerSource mediaSource = (PlayerSource) CollectionsKt.getOrNull(this.activity.sources, i - 1);
        // getOrNull makes position 0 and any out-of-range position give null, clearing the source;
        // position 3 picks sources[2].
        this.activity.source = mediaSource != null ? mediaSource.id : null;
        this.activity.applyFilters();
        dialogInterface.dismiss();
    }
}
