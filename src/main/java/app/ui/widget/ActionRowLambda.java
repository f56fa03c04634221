package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Redraws the QR code dialog with the captured label, value and callback when the composer
 * restarts this scope.
 */
public final class ActionRowLambda implements Function2 {
    public final String label;
    public final String value;
    public final Function0 callback;
    public final int flags;

    public ActionRowLambda(int flags, String label, String value, Function0 callback) {
        this.label = label;
        this.value = value;
        this.callback = callback;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is always set on the stored flags before conversion, and their other change bits
        // are kept.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        String str = this.value;
        Function0 function0 = this.callback;
        FileBrowserUiKt.qrCodeDialog(this.label, str, function0, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
