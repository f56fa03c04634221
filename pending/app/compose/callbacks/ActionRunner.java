/*
 * Stores a kind number and one untyped target, and on each invocation casts the target to the type
 * that kind expects before running a single action on it. The constructor picks the pair, so a
 * target of the wrong type only fails with a ClassCastException when invoke runs, not at
 * construction. Every branch but kind 0 returns Unit.
 */
package app.compose.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContentStateReference;

import com.melrelio.app.ui.player.SubtitleSettingsDialog;

import kotlin.jvm.functions.Function0;

/**
 * Function0 с выбором действия по {@code kind}: 0 — {@code Composer.a},
 * 1 — действие диалога настроек субтитров (или Toast, если оформление недоступно),
 * иначе — {@code handleAction()} у {@link com.melrelio.app.ui.iptv.IptvPlayerActivity}.
 */
public final class ActionRunner implements Function0<Object> {
    public final int kind;
    public final Object target;

    /**
     * Always selects kind 0 with the composer as target, and the state reference is dropped.
     */
    public ActionRunner(Composer composer, MovableContentStateReference state) {
        this.kind = 0;
        this.target = composer;
    }

    public ActionRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return Composer.a((Composer) target, null);
            case 1: {
                SubtitleSettingsDialog d = (SubtitleSettingsDialog) target;
                // When appearance is supported, the position callback runs first and the dialog is
                // dismissed after it, and no toast appears.
                if (d.playback.getPlayer().getSubtitleFeatures().getAppearance()) {
                    d.openPosition.invoke();
                    d.dismiss();
                    return kotlin.Unit.INSTANCE;
                }
                android.content.Context ctx = d.getContext();
                // Otherwise one of two long toasts is chosen by whether subtitle settings are
                // available at all.
                int id = d.playback.getPlayer().getSubtitleFeatures().getSettingsAvailable()
                        ? 2131887599
                        : 2131887600;
                android.widget.Toast.makeText(ctx, id, android.widget.Toast.LENGTH_LONG).show();
                return kotlin.Unit.INSTANCE;
            }
            // Any kind other than 0 or 1, negatives included, ends up here.
            default: {
                com.melrelio.app.ui.iptv.IptvPlayerActivity a = (com.melrelio.app.ui.iptv.IptvPlayerActivity) target;
                a.handleAction();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
