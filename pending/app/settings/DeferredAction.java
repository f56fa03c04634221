/*
 * Runs one of three deferred actions, chosen by the kind given to the constructor, against the
 * target object. Kind 0 returns the result of PluginGeneratedSerialDescriptor.c. Kind 1 flags the
 * storage screen's view model. Any other kind sends a RemoteAction's PendingIntent. Any Throwable
 * is rethrown as it is, without being wrapped.
 */
package app.settings;

import android.util.Log;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.os.Build;

import com.melrelio.app.ui.home.settings.StorageManagementActivity;

import compat.ActivityOptionsFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class DeferredAction implements Function0 {
    public final int kind;
    /**
     * The target is cast to the type the kind expects, so a mismatched pair fails with
     * ClassCastException when invoke runs.
     */
    public final Object target;

    public DeferredAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    Object c = PluginGeneratedSerialDescriptor.c((PluginGeneratedSerialDescriptor) this.target);
                    return c;
                case 1:
                    int i = StorageManagementActivity.DEFAULT_ID;
                    ((StorageManagementActivity) this.target).getViewModel().actionRequested.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                default:
                    PendingIntent actionIntent = ((RemoteAction) this.target).getActionIntent();
                    // On API 34 and up, the intent is sent with basic options passed through
                    // ActivityOptionsFactory.configure. A cancelled intent is logged and
                    // swallowed, and Unit is still returned.
                    if (Build.VERSION.SDK_INT >= 34) {
                        try {
                            ActivityOptions options = ActivityOptionsFactory.configure(ActivityOptions.makeBasic());
                            actionIntent.send(options.toBundle());
                            return Unit.INSTANCE;
                        } catch (PendingIntent.CanceledException e) {
                            Log.e("TextClassification", "error sending pendingIntent: " + actionIntent + " error: " + e);
                            return Unit.INSTANCE;
                        }
                    } else {
                        // Below API 34, send() gets no options, so a CanceledException reaches the
                        // outer catch and is rethrown rather than logged.
                        actionIntent.send();
                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable thrown) {
            // Callers get the same exception object and type, including checked exceptions, even
            // though invoke() declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them on invoke().
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never throws ClassCastException and the
        // original Throwable propagates.
        throw (T) thrown;
    }
}
