/*
 * When invoked, opens the activity's choice dialog for the stored index with the flag false, then
 * returns Unit as a Kotlin no-argument callback must. It pairs with PlaybackControlEnableAction,
 * which differs only in passing true.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.PlaybackControlSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlaybackControlDisableAction implements Function0 {

    public final PlaybackControlSettingsActivity activity;

    public final int index;

    public PlaybackControlDisableAction(PlaybackControlSettingsActivity playbackControlSettingsActivity, int index) {
        this.activity = playbackControlSettingsActivity;
        // The index is fixed at construction, so each row needs its own instance.
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlaybackControlSettingsActivity playbackControlSettingsActivity = this.activity;
        int i = PlaybackControlSettingsActivity.DEFAULT_INDEX;
        playbackControlSettingsActivity.showChoiceDialog(this.index, false);
        return Unit.INSTANCE;
    }
}
