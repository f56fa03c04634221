/*
 * Flips the default-enabled danmu setting and redraws the settings screen. The stored flag is the
 * value in effect when the action was built, so the action writes its negation: built with true,
 * it saves false.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.DanmuSettingsActivity;
import com.melrelio.app.ui.player.danmu.DanmuPrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DanmuToggleAction implements Function0 {

    public final DanmuSettingsActivity activity;

    public final boolean enabled;

    public DanmuToggleAction(DanmuSettingsActivity danmuSettingsActivity, boolean enabled) {
        this.activity = danmuSettingsActivity;
        this.enabled = enabled;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        DanmuSettingsActivity danmuSettingsActivity = this.activity;
        DanmuPrefs.INSTANCE.setDefaultEnabled(danmuSettingsActivity, !this.enabled);
        // The redraw runs after the write so the screen shows the newly saved value.
        danmuSettingsActivity.renderSettings();
        return Unit.INSTANCE;
    }
}
