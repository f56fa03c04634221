/*
 * Runs one of two zero-argument actions chosen by a kind code. Kind 0 sets actionRequested to true
 * on the storage screen's view model. Any other kind fires the pending intent of a RemoteAction
 * held as the target. The target's type must match the kind, because it is cast without a check.
 * Exceptions escaping either branch are rethrown unchanged.
 */
package app.releasenotes;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.os.Build;
import android.os.Bundle;

import com.melrelio.app.ui.home.settings.StorageManagementActivity;

import io.sentry.android.core.SentryLogcatAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compat.ActivityOptionsFactory;

/**
 * 通用的动作执行器
 */
public final class GenericActionRunner implements Function0 {
    public final int kind;
    public final Object target;

    public GenericActionRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0: {
                    ((StorageManagementActivity) target).getViewModel().actionRequested.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
                default: {
                    PendingIntent intent = ((RemoteAction) target).getActionIntent();
                    // On API 34 and above, the intent is sent with an options bundle from
                    // ActivityOptionsFactory. A cancelled intent is logged under the
                    // TextClassification tag instead of being thrown.
                    if (Build.VERSION.SDK_INT >= 34) {
                        ActivityOptions options = ActivityOptions.makeBasic();
                        Bundle bundle = ActivityOptionsFactory.prepare(options).toBundle();
                        try {
                            intent.send(bundle);
                        } catch (PendingIntent.CanceledException ex) {
                            SentryLogcatAdapter.e("TextClassification", "error sending pendingIntent: " + intent + " error: " + ex);
                        }
                        return Unit.INSTANCE;
                    }
                    // Below API 34 the plain send is used, so a cancelled intent propagates out
                    // through the outer catch.
                    intent.send();
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
