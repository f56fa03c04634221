/*
 * Opens a single-choice dialog of player option labels with the style's current secondary
 * placement preselected, and passes the choice to SecondarySubtitlePlacementAction along with the
 * activity, style and refresh listener.
 */
package app.debug;

import com.melrelio.app.R;
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;
import com.melrelio.app.ui.player.PlayerSubtitleStyle;

import java.util.ArrayList;

import app.analytics.AppHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SecondaryPlacementPicker implements Function0 {
    public final PlayerSettingsActivity $activity;
    public final PlayerSettingsRefresher $listener;
    public final PlayerSubtitleStyle $style;

    public SecondaryPlacementPicker(PlayerSettingsActivity playerSettingsActivity, PlayerSubtitleStyle playerSubtitleStyle, PlayerSettingsRefresher playerSettingsRefresher) {
        this.$activity = playerSettingsActivity;
        this.$style = playerSubtitleStyle;
        this.$listener = playerSettingsRefresher;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayerSettingsActivity playerSettingsActivity = this.$activity;
        ArrayList playerOptionLabels = AppHelpers.getPlayerOptionLabels(playerSettingsActivity);
        // The enum ordinal serves as the selected position, so the label list must follow the
        // placement enum's declaration order; an ordinal of 2, for example, highlights the third
        // label.
        int ordinal = this.$style.getSecondaryPlacement().ordinal();
        PlayerSubtitleStyle playerSubtitleStyle = this.$style;
        AppHelpers.showChoiceDialog(playerSettingsActivity, R.string.destination_secondary_placement, playerOptionLabels, ordinal, new SecondarySubtitlePlacementAction(playerSettingsActivity, playerSubtitleStyle, this.$listener));
        return Unit.INSTANCE;
    }
}
