/*
 * Makes the tapped dialog row the stored default danmu code, then closes the dialog and reloads
 * the settings screen's rows.
 */
package app.debug;

import android.content.DialogInterface;

import com.melrelio.app.ui.home.settings.DanmuSettingsActivity;
import com.melrelio.app.ui.player.danmu.DanmuItem;
import com.melrelio.app.ui.player.danmu.DanmuStore;

import java.util.List;

public final class DanmuItemClickListener implements DialogInterface.OnClickListener {
    public final DanmuSettingsActivity activity;
    public final List items;

    public DanmuItemClickListener(DanmuSettingsActivity danmuSettingsActivity, List list) {
        this.activity = danmuSettingsActivity;
        this.items = list;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Position i indexes items directly, so items must hold the dialog's rows in the same
        // order; a position outside the list makes List.get throw.
        DanmuStore.setDefaultCode(this.activity, ((DanmuItem) this.items.get(i)).getCode());
        dialogInterface.dismiss();
        // Runs after the store write so the reloaded rows show the new default.
        this.activity.loadItems();
    }
}
