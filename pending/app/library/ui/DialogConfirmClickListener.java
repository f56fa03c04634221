/*
 * Dialog button handler that asks the activity's source view model to load the PlayerSource
 * captured at construction. The button index is ignored, so any button wired to this listener
 * triggers the same load.
 */
package app.library.ui;

import android.content.DialogInterface;

import app.model.PlayerSource;
import app.ui.shared.MediaSourceViewModel;

import com.melrelio.app.ui.home.library.MelreLioLibraryActivity;

public final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    public final MelreLioLibraryActivity activity;
    public final PlayerSource callback;

    public DialogConfirmClickListener(MelreLioLibraryActivity melrelioFragment, PlayerSource start) {
        this.activity = melrelioFragment;
        this.callback = start;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The view model is read from the activity's viewModel holder at click time, not at
        // construction, so it is resolved only when the dialog is confirmed.
        MediaSourceViewModel mediaSourceViewModel = (MediaSourceViewModel) this.activity.viewModel.getValue();
        PlayerSource source = this.callback;

        mediaSourceViewModel.loadSource(source);
    }
}
