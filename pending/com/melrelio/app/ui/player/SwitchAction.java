/*
 * Holds two actions chosen by kind. Kind 0 opens the "ass" style editor of a
 * SubtitleSettingsDialog when the player's capabilities report getNativeAssStyle() true. Otherwise
 * it shows the same toast choice as the appearance action. Any other kind just invokes the wrapped
 * Function0.
 */
package com.melrelio.app.ui.player;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchAction implements Function0 {
    public final int kind;
    public final Object payload;

    public SwitchAction(int k, Object p) {
        this.kind = k;
        this.payload = p;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                SubtitleSettingsDialog dialog = (SubtitleSettingsDialog) payload;
                if (dialog.playerHost.getPlayer().capabilities().getNativeAssStyle()) {
                    SubtitleSettingsDialog.openStyleEditor(dialog, "ass");
                } else {
                    // The dialog is not dismissed on this path, and which message shows depends on
                    // getSettingsAvailable().
                    Toast.makeText(dialog.getContext(),
                            dialog.playerHost.getPlayer().capabilities().getSettingsAvailable() ? 2131887184 : 2131887185, 1)
                            .show();
                }
                return Unit.INSTANCE;
            default:
                ((Function0) payload).invoke();
                return Unit.INSTANCE;

        }
    }
}
