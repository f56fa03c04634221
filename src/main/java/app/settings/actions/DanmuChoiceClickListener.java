/*
 * Handles a pick in the danmu provider dialog. The clicked position indexes the option list, and
 * that option's id is saved as the selected provider. The dialog then closes and the settings
 * screen redraws to show the new choice.
 */
package app.settings.actions;

import android.content.DialogInterface;

import com.melrelio.app.ui.home.settings.DanmuSettingsActivity;
import com.melrelio.app.ui.player.danmu.DanmuProviderConfig;
import com.melrelio.app.ui.player.danmu.DanmuPrefs;

import java.util.List;

public final class DanmuChoiceClickListener implements DialogInterface.OnClickListener {

    public final DanmuSettingsActivity activity;

    public final List options;

    public DanmuChoiceClickListener(DanmuSettingsActivity danmuSettingsActivity, List list) {
        this.activity = danmuSettingsActivity;
        this.options = list;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The position must be within the list, or get throws. The list order must also match the
        // dialog's item order, or the wrong provider id is saved.
        String id = ((DanmuProviderConfig) this.options.get(which)).getId();
        DanmuSettingsActivity danmuSettingsActivity = this.activity;
        DanmuPrefs.INSTANCE.saveSelectedProviderId(danmuSettingsActivity, id);
        dialogInterface.dismiss();
        danmuSettingsActivity.renderSettings();
    }
}
