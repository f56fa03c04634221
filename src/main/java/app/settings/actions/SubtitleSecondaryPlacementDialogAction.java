/*
 * Opens a single-choice dialog for where secondary subtitles are placed. It takes labels from
 * SupportUtils, preselects the current placement, and passes the choice to a
 * SecondaryPlacementSelector built from the same activity, style and update callback.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;
import com.melrelio.app.ui.player.PlayerSubtitleStyle;

import java.util.ArrayList;

import app.support.SupportUtils;
import com.melrelio.app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubtitleSecondaryPlacementDialogAction implements Function0 {
    public final PlayerSettingsActivity activity;
    public final PlayerSubtitleStyle style;
    public final RefreshCallback callback;

    public SubtitleSecondaryPlacementDialogAction(PlayerSettingsActivity playerSettingsActivity, PlayerSubtitleStyle playerSubtitleStyle, RefreshCallback subtitleUpdateCallback) {
        this.activity = playerSettingsActivity;
        this.style = playerSubtitleStyle;
        this.callback = subtitleUpdateCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayerSettingsActivity playerSettingsActivity = this.activity;
        // The placement labels are built for this activity, and position i must describe the
        // placement enum constant with ordinal i.
        ArrayList placementLabels = SupportUtils.getActivityLabels(playerSettingsActivity);
        PlayerSubtitleStyle playerSubtitleStyle = this.style;
        // The current placement's ordinal is used directly as the checked index. Reordering the
        // enum without reordering the labels would preselect the wrong row.
        SupportUtils.showChoiceDialog(playerSettingsActivity, R.string.subtitle_secondary_position_title, placementLabels, playerSubtitleStyle.getSecondaryPlacement().ordinal(), new SecondaryPlacementSelector(playerSettingsActivity, playerSubtitleStyle, this.callback));
        return Unit.INSTANCE;
    }
}
