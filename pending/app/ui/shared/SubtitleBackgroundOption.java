/*
 * Opens a choice dialog for the subtitle background setting. Its options come from
 * SubtitleDialogs.buildTrackLabels, and the style's current background ordinal is preselected. The
 * pick goes to a MultiActionFunction2 that carries the style, activity and refresh handler.
 */
package app.ui.shared;

import com.melrelio.app.R;
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;
import com.melrelio.app.ui.player.PlayerSubtitleStyle;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubtitleBackgroundOption implements Function0 {
    public final PlayerSettingsActivity activity;
    public final PlayerSubtitleStyle style;
    public final PlayerSettingsRefreshRef handler;

    public SubtitleBackgroundOption(PlayerSettingsActivity activity, PlayerSubtitleStyle style, PlayerSettingsRefreshRef handler) {
        this.activity = activity;
        this.style = style;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        ArrayList buildTrackLabels = SubtitleDialogs.buildTrackLabels(this.activity);
        PlayerSubtitleStyle playerSubtitleStyle = this.style;
        // MultiActionFunction2 takes the style before the activity, plus a trailing tag 0 that
        // selects its action. Keep this argument order when editing.
        SubtitleDialogs.showChoiceDialog(this.activity, R.string.settings_player_subtitle_background, buildTrackLabels, playerSubtitleStyle.getBackground().ordinal(), new MultiActionFunction2(playerSubtitleStyle, this.activity, this.handler, 0));
        return Unit.INSTANCE;
    }
}
