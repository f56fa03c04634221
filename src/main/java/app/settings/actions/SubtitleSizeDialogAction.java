/*
 * Opens a single-choice dialog for the primary subtitle size. It builds one text label per allowed
 * size from the subtitle policy, preselects the current size, and hands the chosen entry to a
 * SubtitleSizeSelect. That selector is built from the same activity, style and update callback
 * this action holds.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;
import com.melrelio.app.ui.player.PlayerSubtitleStyle;
import com.melrelio.app.ui.player.SubtitleSettingPolicy;

import java.util.ArrayList;
import java.util.List;

import app.support.SupportUtils;
import com.melrelio.app.R;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SubtitleSizeDialogAction implements Function0 {
    public final PlayerSubtitleStyle style;
    public final PlayerSettingsActivity activity;
    public final RefreshCallback callback;

    public SubtitleSizeDialogAction(PlayerSettingsActivity playerSettingsActivity, PlayerSubtitleStyle playerSubtitleStyle, RefreshCallback subtitleUpdateCallback) {
        this.style = playerSubtitleStyle;
        this.activity = playerSettingsActivity;
        this.callback = subtitleUpdateCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Iterable sizes = SubtitleSettingPolicy.INSTANCE.getSizes();
        // Presizes the label list to the size collection's count, so it does not grow while the
        // labels are added.
        int capacity = CollectionsKt.collectionSizeOrDefault(sizes, 10);
        ArrayList labels = new ArrayList<>(capacity);
        for (Number number : (Iterable<Number>) sizes) {
            // Each label is the size's integer value written in decimal, in the same order as the
            // policy list, so a label's position matches its size's position.
            labels.add(String.valueOf(number.intValue()));
        }
        List<Integer> sizeValues = SubtitleSettingPolicy.INSTANCE.getSizes();
        PlayerSubtitleStyle playerSubtitleStyle = this.style;
        // For example, with allowed sizes [12, 14, 16] and a current size of 14, the index is 1.
        // If the current size is not in the list, indexOf returns -1 and that value is passed on
        // as the preselected index.
        int index = sizeValues.indexOf(playerSubtitleStyle.getSize());
        PlayerSettingsActivity playerSettingsActivity = this.activity;
        RefreshCallback subtitleUpdateCallback = this.callback;
        // The labels and the preselected index both follow the policy list's order. The selector
        // therefore has to map a chosen position back through that same list.
        SupportUtils.showChoiceDialog(playerSettingsActivity, R.string.subtitle_size_title, labels, index, new SubtitleSizeSelect(playerSettingsActivity, playerSubtitleStyle, subtitleUpdateCallback));
        return Unit.INSTANCE;
    }
}
