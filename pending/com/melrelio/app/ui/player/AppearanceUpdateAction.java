/*
 * Builds the subtitle appearance list on demand. Each invoke reads the player's current appearance
 * capability and passes it to runIfAvailable, together with a new LazyColumnItemsBuilder over the
 * dialog and the captured items.
 */
package com.melrelio.app.ui.player;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppearanceUpdateAction implements Function0<Unit> {
    public final SubtitleSettingsDialog this$0;
    public final ArrayList $items;

    public AppearanceUpdateAction(SubtitleSettingsDialog $receiver, ArrayList $items) {
        this.this$0 = $receiver;
        this.$items = $items;
    }

    @Override
    public Unit invoke() {
        // The capability is read here rather than in the constructor, so the player state at call
        // time is what counts.
        SubtitleSettingsDialog subtitleSettingsDialog = this.this$0;
        SubtitleSettingsDialog.runIfAvailable(subtitleSettingsDialog,
                subtitleSettingsDialog.playback.getPlayer().getCapabilities().getAppearance(),
                new LazyColumnItemsBuilder(subtitleSettingsDialog, this.$items));
        return Unit.INSTANCE;
    }
}
