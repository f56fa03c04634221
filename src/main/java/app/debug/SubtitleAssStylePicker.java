/*
 * Opens a single-choice dialog titled with the subtitle ass style string, listing the scan mode
 * labels with the style's current getAssStyle value preselected; the choice goes to
 * SubtitleStyleChangeHandler with the activity, style and refresh listener.
 */
package app.debug;

import com.melrelio.app.R;
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;
import com.melrelio.app.ui.player.PlayerSubtitleStyle;

import java.util.ArrayList;

import app.analytics.AppHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubtitleAssStylePicker implements Function0 {
    public final PlayerSettingsActivity $activity;
    public final PlayerSettingsRefresher $listener;
    public final PlayerSubtitleStyle $style;

    public SubtitleAssStylePicker(PlayerSettingsActivity playerSettingsActivity, PlayerSubtitleStyle playerSubtitleStyle, PlayerSettingsRefresher playerSettingsRefresher) {
        this.$activity = playerSettingsActivity;
        this.$style = playerSubtitleStyle;
        this.$listener = playerSettingsRefresher;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayerSettingsActivity playerSettingsActivity = this.$activity;
        ArrayList scanModeLabels = AppHelpers.getScanModeLabels(playerSettingsActivity);
        // The preselected row is that enum's ordinal, so the labels must be listed in the enum's
        // declaration order; ordinal 0 selects the first label.
        int assStyle = this.$style.getAssStyle().ordinal();
        PlayerSubtitleStyle playerSubtitleStyle = this.$style;
        AppHelpers.showChoiceDialog(playerSettingsActivity, R.string.destination_subtitle_ass_style, scanModeLabels, assStyle, new SubtitleStyleChangeHandler(playerSettingsActivity, playerSubtitleStyle, this.$listener));
        return Unit.INSTANCE;
    }
}
