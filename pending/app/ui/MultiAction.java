/*
 * Four unrelated actions share this class, chosen by branch. Branch 0 runs autofill on a
 * TextFieldSelectionManager. Branch 1 attaches a Recreator to a saved-state owner's lifecycle.
 * Branch 2 sets a MutableState to true. Any other value returns an IptvActivity's providedValue.
 */
package app.ui;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.MutableState;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistryOwner;

import com.melrelio.app.ui.iptv.IptvActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiAction implements Function0 {
    public final int branch;
    public final Object target;

    public MultiAction(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int i = this.branch;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((TextFieldSelectionManager) obj).autofill$foundation_release();
                return Unit.INSTANCE;
            case 1:
                ((SavedStateRegistryOwner) obj).getLifecycle().addObserver(new Recreator((SavedStateRegistryOwner) obj));
                return Unit.INSTANCE;
            case 2:
                Boolean flag = Boolean.TRUE;
                ((MutableState) obj).setValue(flag);
                return Unit.INSTANCE;
            default:
                return ((IptvActivity) obj).providedValue;
        }
    }
}
