/*
 * Selects a null subtitle track on the dialog's current player, passing true as the second
 * argument, then dismisses the dialog; SelectProviderTrack does the same with a specific track.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectNoProviderTrack implements Function0 {
    public final SubtitleSettingsDialog dialog;

    public SelectNoProviderTrack(SubtitleSettingsDialog subtitleSettingsDialog) {
        this.dialog = subtitleSettingsDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SubtitleSettingsDialog dialog = this.dialog;
        dialog.playerHost.getPlayer().selectSubtitle(null, true);
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
