/*
 * Fetches the current subtitle appearance from the dialog's player and passes it to
 * SubtitleSettingsDialog.runIfAvailable, together with a SubtitleSizeDecrementAction built over
 * the captured list, then returns Unit.
 */
package com.melrelio.app.ui.player;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppearanceUpdater implements Function0 {
    public final ArrayList $appearances;
    public final SubtitleSettingsDialog this$0;

    public AppearanceUpdater(SubtitleSettingsDialog subtitleSettingsDialog, ArrayList arrayList) {
        this.this$0 = subtitleSettingsDialog;
        this.$appearances = arrayList;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SubtitleSettingsDialog subtitleSettingsDialog = this.this$0;
        // The appearance is read each time invoke runs, not when the updater is built, so every
        // call sees the player's value at that moment.
        SubtitleSettingsDialog.runIfAvailable(subtitleSettingsDialog, subtitleSettingsDialog.playback.getPlayer().subtitles().getAppearance(), new SubtitleSizeDecrementAction(subtitleSettingsDialog, this.$appearances));
        return Unit.INSTANCE;
    }
}
