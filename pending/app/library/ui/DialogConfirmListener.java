/*
 * Dialog button handler that selects the stored PlayerSource through the library activity's
 * repository.
 */
package app.library.ui;

import android.content.DialogInterface;

import app.model.PlayerSource;
import app.releasenotes.AppearanceRepository;

import com.melrelio.app.ui.home.library.MelreLioLibraryActivity;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final MelreLioLibraryActivity activity;
    public final PlayerSource item;

    public DialogConfirmListener(MelreLioLibraryActivity melreLioLibraryActivity, PlayerSource mediaSource) {
        this.activity = melreLioLibraryActivity;
        this.item = mediaSource;
    }

    /**
     * The button index is ignored. The repository is fetched through getValue on each click and
     * cast to AppearanceRepository.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((AppearanceRepository) this.activity.repository.getValue()).select(this.item);
    }
}
