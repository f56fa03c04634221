/*
 * Zero-argument supplier choosing its result by kind. Kind 0 returns SelectionController.a on the
 * target, 1 runs a Runnable and returns Unit, and any other kind returns the home fragment's
 * shared preferences file.
 */
package app.text2;

import androidx.compose.foundation.text.modifiers.SelectionController;

import com.melrelio.app.ui.home.rec.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SelectionController.a((SelectionController) this.target);
            case 1:
                ((Runnable) this.target).run();
                return Unit.INSTANCE;
            default:
                // Mode 0 is Context.MODE_PRIVATE. requireContext throws if the fragment is not
                // attached.
                return ((HomeFragment) this.target).requireContext().getSharedPreferences("home_source_pane", 0);
        }
    }
}
