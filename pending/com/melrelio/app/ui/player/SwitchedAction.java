/*
 * Runs one of three actions chosen by kind. Kind 0 applies HideControlsTransform to a
 * PlayerViewModel's state, kind 1 reads the SettingsFragment's boolean option, and any other kind
 * sends a RemoteAction's PendingIntent. The target must have the type its kind expects, or the
 * cast fails.
 */
package com.melrelio.app.ui.player;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.os.Build;

import com.melrelio.app.ui.home.settings.SettingsFragment;

import io.sentry.android.core.SentryLogcatAdapter;

import providers.BooleanOptionProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchedAction implements Function0 {
    public final int kind;
    public final Object $action;

    public SwitchedAction(int kind, Object obj) {
        this.kind = kind;
        this.$action = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PendingIntent actionIntent;
        switch (this.kind) {
            case 0:
                HideControlsTransform transform = new HideControlsTransform();
                ((PlayerViewModel) this.$action).updateState(transform);
                return Unit.INSTANCE;
            case 1:
                BooleanOptionProvider provider = ((SettingsFragment) this.$action).booleanOptionProvider;
                // A null provider gives false without being called.
                return Boolean.valueOf(provider != null ? ((Boolean) provider.invoke()).booleanValue() : false);
            default:
                RemoteAction remoteAction = (RemoteAction) this.$action;
                actionIntent = remoteAction.getActionIntent();
                // On API 34 and later, the intent is sent with an options bundle built from
                // ActivityOptions.makeBasic. A cancelled intent is logged through
                // SentryLogcatAdapter, and the call still returns Unit.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        actionIntent.send(compat.ActivityOptionsFactory.create(ActivityOptions.makeBasic()).toBundle());
                    } catch (PendingIntent.CanceledException e) {
                        SentryLogcatAdapter.e("TextClassification", "error sending pendingIntent: " + actionIntent + " error: " + e);
                    }
                } else {
                    try {
                        // Below API 34 the plain send is used, and a CanceledException goes on to
                        // the caller.
                        actionIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        // Function0 cannot declare the checked exception, so it is rethrown unchecked
                        throw sneakyThrow(e);
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * The unchecked cast to T lets a checked exception be thrown without being declared. The
     * method never returns normally, and its RuntimeException return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
