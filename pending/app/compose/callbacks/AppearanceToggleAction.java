/*
 * Chooses by the kind fixed at construction. Kinds 0 and 1 pass the target to a static helper of
 * the matching runtime class. Every other kind treats the target as the subtitle settings dialog
 * and pushes its background submenu, leaving the dialog open. Appearance support decides between
 * the submenu and a toast.
 */
package app.compose.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;

import com.melrelio.app.ui.player.SubtitleSettingsDialog;

import kotlin.jvm.functions.Function0;

/**
 * Function0 с выбором действия по {@code kind}: 0 — {@code Composer.b},
 * 1 — {@code SnapshotStateObserver.b}, иначе — открыть меню {@code "background"}
 * диалога субтитров или показать Toast, если оформление недоступно.
 */
public final class AppearanceToggleAction implements Function0<Object> {
    public final int kind;
    public final Object target;

    public AppearanceToggleAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return Composer.b((Composer) target);
            case 1:
                return SnapshotStateObserver.b((SnapshotStateObserver) target);
            default: {
                SubtitleSettingsDialog d = (SubtitleSettingsDialog) target;
                // The dialog is passed as pushMenu's first argument, and the menu key is the
                // literal string background.
                if (d.playback.getPlayer().getSubtitleFeatures().getAppearance()) {
                    SubtitleSettingsDialog.pushMenu(d, "background");
                    return kotlin.Unit.INSTANCE;
                }
                android.content.Context ctx = d.getContext();
                // This is the same two-message fallback the other subtitle actions use, picked by
                // whether the settings are available.
                int id = d.playback.getPlayer().getSubtitleFeatures().getSettingsAvailable()
                        ? 2131887599
                        : 2131887600;
                android.widget.Toast.makeText(ctx, id, android.widget.Toast.LENGTH_LONG).show();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
