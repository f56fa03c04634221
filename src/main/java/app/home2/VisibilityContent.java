/*
 * Restart lambda that redraws ComposeUiUtils.BrandLogo with the stored dark flag whenever Compose
 * re-runs that scope.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VisibilityContent implements Function2 {
    public final boolean dark;

    /**
     * changed is accepted but dropped; only dark is kept.
     */
    public VisibilityContent(int changed, boolean dark) {
        this.dark = dark;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags are built from the constant 1, so every restart gives BrandLogo the same
        // flags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ComposeUiUtils.BrandLogo(this.dark, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
