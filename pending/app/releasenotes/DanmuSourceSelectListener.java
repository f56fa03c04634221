/*
 * Handles a click in the danmu source dialog by saving the chosen source key, closing the dialog
 * and then rebuilding the settings items.
 */
package app.releasenotes;

import android.content.DialogInterface;

import com.melrelio.app.ui.home.settings.DanmuSettingsActivity;
import com.melrelio.app.ui.player.danmu.DanmuPrefs;
import com.melrelio.app.ui.player.danmu.DanmuSourceOption;

import java.util.List;

public final class DanmuSourceSelectListener implements DialogInterface.OnClickListener {
    public final DanmuSettingsActivity activity;
    public final List items;

    public DanmuSourceSelectListener(DanmuSettingsActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which value is the clicked row index, so items must be in the dialog's row order or
        // the wrong key is saved; an index outside the list throws.
        DanmuPrefs.setSource(this.activity, ((DanmuSourceOption) this.items.get(which)).getKey());
        dialog.dismiss();
        this.activity.buildItems();
    }
}
