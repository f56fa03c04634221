/*
 * When invoked, shows a single-choice dialog for the ASS subtitle style and hands the pick to a
 * selector that shares this action's context, style and callback.
 */
package app.releasenotes;

import com.melrelio.app.R;
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;
import com.melrelio.app.ui.player.PlayerSubtitleStyle;

import app.analytics.SettingsHelper;
import app.support.SupportUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AssStyleDialogAction implements Function0 {
    public final SubtitleCallback callback;
    public final PlayerSettingsActivity context;
    public final PlayerSubtitleStyle style;

    public AssStyleDialogAction(PlayerSettingsActivity context, PlayerSubtitleStyle style, SubtitleCallback callback) {
        this.context = context;
        this.style = style;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        PlayerSettingsActivity context = this.context;
        // The preselected row is the ordinal of the current style, so the label list must give the
        // styles in the enum's declaration order, one label per constant.
        SettingsHelper.showChoiceDialog(context, R.string.player_subtitle_ass_style, SupportUtils.getPrimaryLabels(context), this.style.getAssStyle().ordinal(), new AssSubtitleStyleSelector(context, this.style, this.callback));
        return Unit.INSTANCE;
    }
}
