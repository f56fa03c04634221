/*
 * Opens a choice dialog for the ASS subtitle style setting. Its options come from
 * SubtitleDialogs.buildOnOffLabels, and the current style's entry is preselected. The pick is
 * handled by a SubtitleStyleSelectorFunction, which carries the same activity, style and refresh
 * handler.
 */
package app.ui.shared;

import com.melrelio.app.R;
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;
import com.melrelio.app.ui.player.PlayerSubtitleStyle;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AssStyleOption implements Function0 {
    public final PlayerSettingsActivity activity;
    public final PlayerSubtitleStyle style;
    public final PlayerSettingsRefreshRef handler;

    public AssStyleOption(PlayerSettingsActivity activity, PlayerSubtitleStyle style, PlayerSettingsRefreshRef handler) {
        this.activity = activity;
        this.style = style;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        ArrayList buildOnOffLabels = SubtitleDialogs.buildOnOffLabels(this.activity);
        PlayerSubtitleStyle playerSubtitleStyle = this.style;
        // The preselected index is getAssStyle().ordinal(), so the label list must follow the
        // enum's declaration order. For example, if the second constant is active, index 1 is
        // highlighted.
        SubtitleDialogs.showChoiceDialog(this.activity, R.string.settings_player_subtitle_ass_style, buildOnOffLabels, playerSubtitleStyle.getAssStyle().ordinal(), new SubtitleStyleSelectorFunction(this.activity, playerSubtitleStyle, this.handler));
        return Unit.INSTANCE;
    }
}
