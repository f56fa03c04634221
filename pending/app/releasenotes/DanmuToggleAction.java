/*
 * Flips the danmu enabled setting, then rebuilds the settings items.
 */
package app.releasenotes;

import com.melrelio.app.ui.home.settings.DanmuSettingsActivity;
import com.melrelio.app.ui.player.danmu.DanmuPrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DanmuToggleAction implements Function0 {
    public final DanmuSettingsActivity activity;
    public final boolean enabled;

    public DanmuToggleAction(DanmuSettingsActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public Object invoke() {
        // Writes the negation of the value captured at construction, not of the stored setting, so
        // invoking one instance twice writes the same value twice.
        DanmuPrefs.setEnabled(this.activity, !this.enabled);
        this.activity.buildItems();
        return Unit.INSTANCE;
    }
}
