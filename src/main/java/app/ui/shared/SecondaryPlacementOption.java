/*
 * Opens a choice dialog for secondary subtitle placement. Its options come from
 * SubtitleDialogs.buildSizeLabels, and the style's current secondary placement is preselected. A
 * SubtitlePlacementListener holding the same activity, style and refresh handler receives the
 * pick.
 */
package app.ui.shared;

import com.melrelio.app.R;
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;
import com.melrelio.app.ui.player.PlayerSubtitleStyle;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SecondaryPlacementOption implements Function0 {
    public final PlayerSettingsActivity activity;
    public final PlayerSubtitleStyle style;
    public final PlayerSettingsRefreshRef handler;

    public SecondaryPlacementOption(PlayerSettingsActivity playerSettingsActivity, PlayerSubtitleStyle playerSubtitleStyle, PlayerSettingsRefreshRef playerSettingsRefreshRef) {
        this.activity = playerSettingsActivity;
        this.style = playerSubtitleStyle;
        this.handler = playerSettingsRefreshRef;
    }

    @Override
    public final Object invoke() {
        ArrayList buildSizeLabels = SubtitleDialogs.buildSizeLabels(this.activity);
        PlayerSubtitleStyle playerSubtitleStyle = this.style;
        // The preselected index is getSecondaryPlacement().ordinal(), so the label list must
        // follow the enum's order. For example, the first constant highlights index 0. A shorter
        // list leaves later values without an entry.
        SubtitleDialogs.showChoiceDialog(this.activity, R.string.settings_player_subtitle_secondary_placement, buildSizeLabels, playerSubtitleStyle.getSecondaryPlacement().ordinal(), new SubtitlePlacementListener(this.activity, playerSubtitleStyle, this.handler));
        return Unit.INSTANCE;
    }
}
