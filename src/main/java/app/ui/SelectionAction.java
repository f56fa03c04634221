/*
 * Performs one of two text-editing actions picked by branch: branch 0 selects all text through a
 * TextFieldSelectionManager, and any other value empties an EditText.
 */
package app.ui;

import android.widget.EditText;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;

import com.melrelio.app.ui.iptv.IptvActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionAction implements Function0 {
    public final int branch;
    public final Object target;

    public SelectionAction(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        // target's runtime type must match the branch, or the cast throws.
        switch (this.branch) {
            case 0:
                ((TextFieldSelectionManager) target).selectAll$foundation_release();
                return Unit.INSTANCE;
            default:
                int defaultValue = IptvActivity.$stable;
                ((EditText) target).setText("");
                return Unit.INSTANCE;
        }
    }
}
