/*
 * Opens a single-choice dialog titled with the subtitle background string, listing
 * SupportUtils.getSecondaryLabels with the style's current background preselected;
 * SubtitleBackgroundPicker receives the choice along with the activity, style and refresh
 * listener.
 */
package app.debug;

import com.melrelio.app.R;
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;
import com.melrelio.app.ui.player.PlayerSubtitleStyle;

import java.util.ArrayList;

import app.analytics.AppHelpers;
import app.support.SupportUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubtitleBackgroundPicker2 implements Function0 {
    public final PlayerSettingsActivity $activity;
    public final PlayerSettingsRefresher $listener;
    public final PlayerSubtitleStyle $style;

    public SubtitleBackgroundPicker2(PlayerSettingsActivity playerSettingsActivity, PlayerSubtitleStyle playerSubtitleStyle, PlayerSettingsRefresher playerSettingsRefresher) {
        this.$activity = playerSettingsActivity;
        this.$style = playerSubtitleStyle;
        this.$listener = playerSettingsRefresher;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayerSettingsActivity playerSettingsActivity = this.$activity;
        ArrayList backgroundLabels = SupportUtils.getSecondaryLabels(playerSettingsActivity);
        // The background enum's ordinal picks the highlighted row, so the labels must be in that
        // enum's declaration order; ordinal 1, for example, highlights the second label.
        int ordinal = this.$style.getBackground().ordinal();
        PlayerSubtitleStyle playerSubtitleStyle = this.$style;
        AppHelpers.showChoiceDialog(playerSettingsActivity, R.string.subtitle_background, backgroundLabels, ordinal, new SubtitleBackgroundPicker(playerSettingsActivity, playerSubtitleStyle, this.$listener));
        return Unit.INSTANCE;
    }
}
