/*
 * When invoked, opens the activity's choice dialog for the stored index with the flag true, then
 * returns Unit. It mirrors PlaybackControlDisableAction, which passes false for the same index.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.PlaybackControlSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlaybackControlEnableAction implements Function0 {

    public final PlaybackControlSettingsActivity activity;

    public final int index;

    public PlaybackControlEnableAction(PlaybackControlSettingsActivity playbackControlSettingsActivity, int index) {
        this.activity = playbackControlSettingsActivity;
        // The index is bound once here, so each row needs its own action instance.
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlaybackControlSettingsActivity playbackControlSettingsActivity = this.activity;
        int i = PlaybackControlSettingsActivity.DEFAULT_INDEX;
        playbackControlSettingsActivity.showChoiceDialog(this.index, true);
        return Unit.INSTANCE;
    }
}
