/*
 * When invoked, shows a single-choice dialog of subtitle background labels with the style's
 * current background preselected, and passes the same activity, style and callback to a
 * SubtitleBackgroundSelector that handles the user's pick.
 */
package app.releasenotes;

import com.melrelio.app.R;
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;
import com.melrelio.app.ui.player.PlayerSubtitleStyle;

import app.analytics.SettingsHelper;
import app.support.SupportUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 字幕背景选择器动作
 */
public final class SubtitleBackgroundPickerAction implements Function0 {
    public final PlayerSettingsActivity activity;
    public final PlayerSubtitleStyle style;
    public final SubtitleCallback picker;

    public SubtitleBackgroundPickerAction(PlayerSettingsActivity activity, PlayerSubtitleStyle style, SubtitleCallback picker) {
        this.activity = activity;
        this.style = style;
        this.picker = picker;
    }

    @Override
    public final Object invoke() {
        ArrayList labels = SupportUtils.getSecondaryLabels(activity);
        // The enum ordinal is used as the preselected index, so the labels must follow the enum's
        // declaration order.
        SettingsHelper.showChoiceDialog(activity, R.string.settings_subtitle_background, labels, 
                style.getBackground().ordinal(), new SubtitleBackgroundSelector(activity, style, picker));
        // The Kotlin Function0 contract needs a return value, so Unit is returned; the chosen
        // background arrives later through the selector.
        return Unit.INSTANCE;
    }
}
