/*
 * Selects the captured subtitle track on the player that the dialog's playerHost currently holds,
 * passing true as the second argument, then dismisses the dialog.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectProviderTrack implements Function0 {
    public final SubtitleSettingsDialog dialog;
    public final PlayerSubtitleTrack track;

    public SelectProviderTrack(SubtitleSettingsDialog subtitleSettingsDialog, PlayerSubtitleTrack track) {
        this.dialog = subtitleSettingsDialog;
        this.track = track;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SubtitleSettingsDialog dialog = this.dialog;
        // The player is fetched at invoke time rather than when the action is built.
        dialog.playerHost.getPlayer().selectSubtitle(track, true);
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
