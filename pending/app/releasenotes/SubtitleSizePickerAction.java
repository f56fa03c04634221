/*
 * Opens a single-choice dialog for subtitle text size. It turns the policy's size list into
 * strings and finds the style's current size in that list to preselect it. The picked size goes to
 * a SubtitleTextSizeListener built from the activity, the style and the picker.
 */
package app.releasenotes;

import com.melrelio.app.R;
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;
import com.melrelio.app.ui.player.PlayerSubtitleStyle;
import com.melrelio.app.ui.player.SubtitleSettingPolicy;

import app.analytics.SettingsHelper;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * 字幕大小选择器动作
 */
public final class SubtitleSizePickerAction implements Function0 {
    public final PlayerSubtitleStyle style;
    public final PlayerSettingsActivity activity;
    public final SubtitleCallback picker;

    public SubtitleSizePickerAction(PlayerSettingsActivity activity, PlayerSubtitleStyle style, SubtitleCallback picker) {
        this.style = style;
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public final Object invoke() {
        Iterable sizes = SubtitleSettingPolicy.INSTANCE.getSizes();
        ArrayList sizeStrings = new ArrayList(CollectionsKt.i(sizes));
        for (Number size : (Iterable<Number>) sizes) {
            // Each size is shown as its integer value, so a fractional size loses its fraction in
            // the label.
            sizeStrings.add(String.valueOf(size.intValue()));
        }
        // The labels keep the policy's order, so this index matches the dialog rows. For sizes 12,
        // 14 and 16 with a current size of 14, the position is 1, the second row.
        int position = SubtitleSettingPolicy.INSTANCE.getSizes().indexOf(style.getSize());
        SettingsHelper.showChoiceDialog(activity, R.string.settings_subtitle_text_size, sizeStrings, position, 
            new SubtitleTextSizeListener(activity, style, picker));
        return Unit.INSTANCE;
    }
}
