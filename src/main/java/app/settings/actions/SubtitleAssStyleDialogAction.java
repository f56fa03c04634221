/*
 * Opens a single-choice dialog for the ASS subtitle style. It takes labels from SupportUtils,
 * preselects the current style, and hands the choice to an AssStyleSelectListener that shares this
 * action's activity, style and update callback.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;
import com.melrelio.app.ui.player.PlayerSubtitleStyle;

import java.util.ArrayList;

import app.support.SupportUtils;
import com.melrelio.app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubtitleAssStyleDialogAction implements Function0 {
    public final PlayerSettingsActivity activity;
    public final PlayerSubtitleStyle style;
    public final RefreshCallback callback;

    public SubtitleAssStyleDialogAction(PlayerSettingsActivity playerSettingsActivity, PlayerSubtitleStyle playerSubtitleStyle, RefreshCallback subtitleUpdateCallback) {
        this.activity = playerSettingsActivity;
        this.style = playerSubtitleStyle;
        this.callback = subtitleUpdateCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayerSettingsActivity playerSettingsActivity = this.activity;
        // The labels are produced for this activity, and their order must match the ASS style
        // enum's declaration order.
        ArrayList assStyleLabels = SupportUtils.getPrimaryLabels(playerSettingsActivity);
        PlayerSubtitleStyle playerSubtitleStyle = this.style;
        // The preselected position is the current ASS style's ordinal. The dialog is therefore
        // correct only while the enum order and the label order agree.
        SupportUtils.showChoiceDialog(playerSettingsActivity, R.string.subtitle_ass_style_title, assStyleLabels, playerSubtitleStyle.getAssStyle().ordinal(), new AssStyleSelectListener(playerSettingsActivity, playerSubtitleStyle, this.callback));
        return Unit.INSTANCE;
    }
}
