/*
 * Opens the danmu edit dialog with a null argument when invoked, and returns Unit so it can serve
 * wherever a no-argument Kotlin function is expected.
 */
package app.settings.actions;

import com.melrelio.app.ui.home.settings.DanmuSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DanmuSettingsAction implements Function0 {
    public final DanmuSettingsActivity activity;

    public DanmuSettingsAction(DanmuSettingsActivity danmuSettingsActivity) {
        this.activity = danmuSettingsActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A null argument is passed here, in contrast to callers that pass an existing entry.
        this.activity.showDanmuEditDialog(null);
        return Unit.INSTANCE;
    }
}
