/*
 * Each invoke asks the static navigateTo to move the SubtitleSettingsDialog to the "settings"
 * destination.
 */
package com.melrelio.app.ui.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsOpenAction implements Function0<Unit> {
    public final SubtitleSettingsDialog this$0;

    public SettingsOpenAction(SubtitleSettingsDialog subtitleSettingsDialog) {
        this.this$0 = subtitleSettingsDialog;
    }

    @Override
    public final Unit invoke() {
        SubtitleSettingsDialog.navigateTo(this.this$0, "settings");
        return Unit.INSTANCE;
    }
}
