/*
 * Holds the dialog's title, url, dismiss callback and the caller's changed flags, so the composer
 * can call qrCodeDialog again with identical inputs.
 */
package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Redraws the QR code dialog with the captured title, url and dismiss callback when the composer
 * restarts this scope.
 */
public final class ActionRowLambda implements Function2 {
    public final String title;
    public final String url;
    public final Function0 onDismiss;
    public final int flags;

    public ActionRowLambda(int flags, String title, String url, Function0 onDismiss) {
        this.title = title;
        this.url = url;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing in 1 sets the force bit, so qrCodeDialog runs its body instead of skipping; for
        // example, flags 0 becomes 1.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        String str = this.url;
        Function0 function0 = this.onDismiss;
        FileBrowserUiKt.qrCodeDialog(this.title, str, function0, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
