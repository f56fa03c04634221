/*
 * Handles a tap in the provider choice list. It looks up the tapped entry, saves its id as the
 * selected provider, closes the dialog and refreshes the settings items.
 */
package app.ui.shared;

import android.content.DialogInterface;

import com.google.gson.Gson;
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity;
import com.melrelio.app.ui.player.danmu.DanmuProviderConfig;
import com.melrelio.app.ui.player.danmu.DanmuProviderStore;

import java.util.List;

/*
 * Функция: радио-слушатель клика, выбирающий провайдер по индексу и
 * перезагружающий список.
 * Вход: диалог и индекс выбранного пункта.
 * Выход: нет; закрывает диалог.
 */
public final class DanmuChoiceClickListener implements DialogInterface.OnClickListener {
    public final DanmuSettingsActivity activity;
    /**
     * Must list providers in the same order as the dialog's items, because onClick uses the tapped
     * index directly as the list index.
     */
    public final List entries;
    public DanmuChoiceClickListener(DanmuSettingsActivity activity, List entries){
        this.activity = activity;
        this.entries = entries;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which){
        int unused = DanmuSettingsActivity.DEFAULT_VALUE;
        Gson unused2 = DanmuProviderStore.gson;
        // An index outside entries throws IndexOutOfBoundsException before any id is saved.
        String id = ((DanmuProviderConfig) this.entries.get(which)).getId();
        DanmuSettingsActivity activity = this.activity;
        DanmuProviderStore.setSelectedProviderId(this.activity, id);
        // The new id is saved before the dialog is dismissed, and refreshItems runs after both, so
        // the rebuilt list already reflects the choice.
        dialog.dismiss();
        activity.refreshItems();
    }
}
