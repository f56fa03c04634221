/*
 * When invoked, shows a single-choice dialog for the secondary subtitle position and passes the
 * choice to a SubtitleStyleUpdater built with this action's style, context and callback.
 */
package app.releasenotes;

import com.melrelio.app.R;
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;
import com.melrelio.app.ui.player.PlayerSubtitleStyle;
import com.melrelio.app.ui.player.danmu.SubtitleStyleUpdater;

import app.analytics.SettingsHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SecondaryPlacementDialogAction implements Function0 {
    public final SubtitleCallback callback;
    public final PlayerSettingsActivity context;
    public final PlayerSubtitleStyle style;

    public SecondaryPlacementDialogAction(PlayerSettingsActivity context, PlayerSubtitleStyle style, SubtitleCallback callback) {
        this.context = context;
        this.style = style;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        PlayerSettingsActivity context = this.context;
        // The current placement's ordinal picks the preselected row, so the labels returned by
        // getDecoderOptionLabels must follow that enum's declaration order, one per constant.
        SettingsHelper.showChoiceDialog(context, R.string.player_subtitle_secondary_position, SettingsHelper.getDecoderOptionLabels(context), this.style.getSecondaryPlacement().ordinal(), new SubtitleStyleUpdater(this.style, context, this.callback, 1));
        return Unit.INSTANCE;
    }
}
