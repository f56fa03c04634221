/*
 * Shows a single-choice dialog of the allowed subtitle sizes with the style's current secondary
 * size preselected, and hands the pick to SubtitleOutlineSizeListener together with the activity,
 * style and refresh listener.
 */
package app.debug;

import com.melrelio.app.R;
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;
import com.melrelio.app.ui.player.PlayerSubtitleStyle;
import com.melrelio.app.ui.player.SubtitleSettingPolicy;

import java.util.ArrayList;
import java.util.Iterator;

import app.analytics.AppHelpers;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SecondarySizePicker implements Function0 {
    public final PlayerSettingsActivity $activity;
    public final PlayerSettingsRefresher $listener;
    public final PlayerSubtitleStyle $style;

    public SecondarySizePicker(PlayerSettingsActivity playerSettingsActivity, PlayerSubtitleStyle playerSubtitleStyle, PlayerSettingsRefresher playerSettingsRefresher) {
        this.$style = playerSubtitleStyle;
        this.$activity = playerSettingsActivity;
        this.$listener = playerSettingsRefresher;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each size number becomes its decimal string label, in the order getSizes returns them,
        // so a dialog position matches a list position.
        Iterable sizes = SubtitleSettingPolicy.INSTANCE.getSizes();
        ArrayList arrayList = new ArrayList(CollectionsKt.i(sizes));
        Iterator it = sizes.iterator();
        while (it.hasNext()) {
            arrayList.add(String.valueOf(((Number) it.next()).intValue()));
        }
        // indexOf gives -1 when the current size is not one of the allowed sizes; for example,
        // sizes 12, 16 and 20 with a secondary size of 16 give labels "12", "16", "20" and index
        // 1.
        int selectedIndex = SubtitleSettingPolicy.INSTANCE.getSizes().indexOf(Integer.valueOf(this.$style.getSecondarySize()));
        PlayerSettingsActivity playerSettingsActivity = this.$activity;
        AppHelpers.showChoiceDialog(playerSettingsActivity, R.string.destination_secondary_size, arrayList, selectedIndex, new SubtitleOutlineSizeListener(playerSettingsActivity, this.$style, this.$listener));
        return Unit.INSTANCE;
    }
}
