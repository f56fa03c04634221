/*
 * Flips the danmu on/off setting and then refreshes the settings screen each time it is invoked.
 */
package app.debug;

import com.melrelio.app.ui.home.settings.DanmuSettingsActivity;
import com.melrelio.app.ui.player.danmu.DanmuStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DanmuToggleAction implements Function0 {
    public final DanmuSettingsActivity activity;
    /**
     * The state when the action was built; invoke stores its opposite, so true writes false and
     * false writes true.
     */
    public final boolean enabled;

    public DanmuToggleAction(DanmuSettingsActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        DanmuSettingsActivity danmuSettingsActivity = this.activity;
        DanmuStore.setEnabled(danmuSettingsActivity, !this.enabled);
        // Reloads after the store write so the rows read the new value.
        danmuSettingsActivity.loadItems();
        return Unit.INSTANCE;
    }
}
