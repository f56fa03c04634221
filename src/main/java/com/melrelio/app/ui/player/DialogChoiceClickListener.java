package com.melrelio.app.ui.player;

import android.view.View;

/**
 * Reports the chosen option to the dialog's callback, then closes the dialog.
 */
public final class DialogChoiceClickListener implements View.OnClickListener {
    public final ResourceSelectDialog dialog;
    public final PlayerPlayableResourceOption option;

    public DialogChoiceClickListener(ResourceSelectDialog resourceSelectDialog, PlayerPlayableResourceOption playableResourceOption) {
        this.dialog = resourceSelectDialog;
        this.option = playableResourceOption;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ResourceSelectDialog dialog = this.dialog;
        // Called before dismiss so the callback still runs while the dialog is showing; onSelect
        // must not be null.
        dialog.getOnSelect().invoke(option);
        dialog.dismiss();
    }
}
