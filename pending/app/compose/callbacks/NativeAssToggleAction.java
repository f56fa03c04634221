/*
 * Kind 0 hands the target to Composer.c. Any other kind casts the target to the subtitle
 * settings dialog and opens its ass submenu only when the player reports native ASS styling.
 * Otherwise it shows one of two long toasts. The dialog is never dismissed here.
 */
package app.compose.callbacks;

import androidx.compose.runtime.Composer;

import com.melrelio.app.ui.player.SubtitleSettingsDialog;

import kotlin.jvm.functions.Function0;

/**
 * Function0 с выбором действия по {@code kind}: 0 — {@code Composer.c},
 * иначе — открыть меню {@code "ass"} диалога субтитров или показать Toast,
 * если нативный стиль ASS недоступен.
 */
public final class NativeAssToggleAction implements Function0<Object> {
    public final int kind;
    public final Object target;

    public NativeAssToggleAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return Composer.c((Composer) target);
            default: {
                SubtitleSettingsDialog d = (SubtitleSettingsDialog) target;
                // Only native ASS support is checked here. General appearance support does not
                // open this submenu.
                if (d.playback.getPlayer().getSubtitleFeatures().getNativeAssStyle()) {
                    SubtitleSettingsDialog.pushMenu(d, "ass");
                    return kotlin.Unit.INSTANCE;
                }
                android.content.Context ctx = d.getContext();
                // When ASS styling is missing, the message depends on whether subtitle settings
                // exist at all.
                int id = d.playback.getPlayer().getSubtitleFeatures().getSettingsAvailable()
                        ? 2131887599
                        : 2131887600;
                android.widget.Toast.makeText(ctx, id, android.widget.Toast.LENGTH_LONG).show();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
