/*
 * Opens the subtitle appearance editor from the settings dialog. The editor is seeded with the
 * player's current subtitle appearance and gets a kind-0 SubtitleAction holding the dialog and the
 * items list.
 */
package com.melrelio.app.ui.player;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppearanceSubscriptionAction implements Function0 {
    public final SubtitleSettingsDialog viewModel;

    public final ArrayList items;

    public AppearanceSubscriptionAction(SubtitleSettingsDialog subtitleSettingsDialog, ArrayList arrayList) {
        this.viewModel = subtitleSettingsDialog;
        this.items = arrayList;
    }

    @Override
    public final Object invoke() {
        SubtitleSettingsDialog dialog = this.viewModel;
        SubtitleSettingsDialog.openAppearanceEditor(dialog, dialog.playback.getPlayer().subtitles().getAppearance(), new SubtitleAction(0, dialog, this.items));
        return Unit.INSTANCE;
    }
}
