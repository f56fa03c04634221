/*
 * Opens a single-choice dialog for the secondary subtitle size. It builds one decimal label per
 * allowed size from the same policy list as the primary size, preselects the current secondary
 * size, and hands the chosen position to a SubtitleSecondarySizeSelect. That selector shares this
 * action's activity, style and update callback.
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

public final class SubtitleSecondarySizeDialogAction implements Function0 {
    public final PlayerSubtitleStyle style;
    public final PlayerSettingsActivity activity;
    public final RefreshCallback callback;

    public SubtitleSecondarySizeDialogAction(PlayerSettingsActivity playerSettingsActivity, PlayerSubtitleStyle playerSubtitleStyle, RefreshCallback subtitleUpdateCallback) {
        this.activity = playerSettingsActivity;
        this.style = playerSubtitleStyle;
        this.callback = subtitleUpdateCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Iterable sizes = SubtitleSettingPolicy.INSTANCE.getSizes();
        // Presizes the label list to the number of allowed sizes, so adding one label per size
        // never triggers a resize.
        int capacity = CollectionsKt.collectionSizeOrDefault(sizes, 10);
        ArrayList labels = new ArrayList<>(capacity);
        for (Number number : (Iterable<Number>) sizes) {
            // Labels keep the policy list's order, so label i always names size i.
            labels.add(String.valueOf(number.intValue()));
        }
        List<Integer> sizeValues = SubtitleSettingPolicy.INSTANCE.getSizes();
        PlayerSubtitleStyle playerSubtitleStyle = this.style;
        // The current secondary size is located in the same policy list as the primary size. For
        // example, with sizes [12, 14, 16] and a secondary size of 16, the index is 2. A size that
        // is not listed gives -1, which is passed through unchanged.
        int index = sizeValues.indexOf(playerSubtitleStyle.getSecondarySize());
        PlayerSettingsActivity playerSettingsActivity = this.activity;
        RefreshCallback subtitleUpdateCallback = this.callback;
        // The selector receives a position into the policy list, so it has to resolve that
        // position against the same list used here.
        SupportUtils.showChoiceDialog(playerSettingsActivity, R.string.subtitle_secondary_size_title, labels, index, new SubtitleSecondarySizeSelect(playerSettingsActivity, playerSubtitleStyle, subtitleUpdateCallback));
        return Unit.INSTANCE;
    }
}
