/*
 * Runnable whose kind picks what run does. Kind 0 invokes the target as a Kotlin Function0 inside
 * a system trace section labelled for the out-of-frame executor. Any other kind casts the target
 * to FirebaseInstallations and passes it to that class's static a.
 */
package app.view;

import android.os.Trace;

import androidx.compose.ui.platform.AndroidComposeView;

import com.google.firebase.installations.FirebaseInstallations;

import kotlin.jvm.functions.Function0;

public final class TracingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TracingRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (kind) {
            case 0:
                Function0 function0 = (Function0) target;
                int ignored = AndroidComposeView.a;
                Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                // The finally ends the trace section even if the function throws, so each
                // beginSection on this thread is matched by exactly one endSection.
                try {
                    function0.invoke();
                    return;
                } finally {
                    Trace.endSection();
                }
            default:
                FirebaseInstallations.a((FirebaseInstallations) target);
                return;
        }
    }
}
