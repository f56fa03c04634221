/*
 * Opens a single-choice dialog for the subtitle background. It takes labels from SupportUtils,
 * preselects the current background, and hands the chosen entry to a SubtitleBackgroundPicker
 * built from the same activity, style and update callback.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;
import com.melrelio.app.ui.player.PlayerSubtitleStyle;

import java.util.ArrayList;

import app.support.SupportUtils;
import com.melrelio.app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubtitleBackgroundDialogAction implements Function0 {
    public final PlayerSettingsActivity activity;
    public final PlayerSubtitleStyle style;
    public final RefreshCallback callback;

    public SubtitleBackgroundDialogAction(PlayerSettingsActivity playerSettingsActivity, PlayerSubtitleStyle playerSubtitleStyle, RefreshCallback subtitleUpdateCallback) {
        this.activity = playerSettingsActivity;
        this.style = playerSubtitleStyle;
        this.callback = subtitleUpdateCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayerSettingsActivity playerSettingsActivity = this.activity;
        // The labels are built from the activity, and their positions must line up with the
        // background enum's declaration order.
        ArrayList backgroundLabels = SupportUtils.getSecondaryLabels(playerSettingsActivity);
        PlayerSubtitleStyle playerSubtitleStyle = this.style;
        // The preselected index is the current background's enum ordinal. If the enum's constants
        // were reordered or the labels fell out of step, the wrong entry would appear checked.
        SupportUtils.showChoiceDialog(playerSettingsActivity, R.string.subtitle_background_title, backgroundLabels, playerSubtitleStyle.getBackground().ordinal(), new SubtitleBackgroundPicker(playerSettingsActivity, playerSubtitleStyle, this.callback));
        return Unit.INSTANCE;
    }
}
