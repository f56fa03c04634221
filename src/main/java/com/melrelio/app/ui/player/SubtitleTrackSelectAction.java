/*
 * Reports the chosen subtitle track to the dialog, then closes the dialog.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubtitleTrackSelectAction implements Function0 {
    public final PlayerSubtitleTrack track;
    public final SubtitleSettingsDialog dialog;

    public SubtitleTrackSelectAction(SubtitleSettingsDialog subtitleSettingsDialog, PlayerSubtitleTrack playerSubtitleTrack) {
        this.dialog = subtitleSettingsDialog;
        this.track = playerSubtitleTrack;
    }

    @Override
    public final Object invoke() {
        SubtitleSettingsDialog subtitleSettingsDialog = this.dialog;
        // onTrackSelected runs while the dialog is still showing. If the callback throws, dismiss
        // is never reached and the dialog stays open.
        subtitleSettingsDialog.onTrackSelected.invoke(this.track);
        subtitleSettingsDialog.dismiss();
        return Unit.INSTANCE;
    }
}
