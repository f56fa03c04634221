/*
 * Runs when the subtitle dialog's appearance entry is chosen. If the current player reports
 * appearance support, it fires the dialog's onAppearanceRequested callback and dismisses the
 * dialog. Otherwise it leaves the dialog open and shows a toast whose message depends on whether
 * the player reports settings as available.
 */
package com.melrelio.app.ui.player;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppearanceToggleAction implements Function0 {
    public final SubtitleSettingsDialog dialog;

    public AppearanceToggleAction(SubtitleSettingsDialog subtitleSettingsDialog) {
        this.dialog = subtitleSettingsDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SubtitleSettingsDialog dialog = this.dialog;
        // Capabilities are read from the player at click time rather than cached, so the answer
        // follows whichever player the host holds now.
        if (dialog.playerHost.getPlayer().capabilities().getAppearance()) {
            dialog.onAppearanceRequested.invoke();
            dialog.dismiss();
        } else {
            // Tell the user why the appearance settings cannot be opened.
            Toast.makeText(dialog.getContext(),
                    dialog.playerHost.getPlayer().capabilities().getSettingsAvailable() ? 2131887184 : 2131887185, 1)
                    .show();
        }
        return Unit.INSTANCE;
    }
}
