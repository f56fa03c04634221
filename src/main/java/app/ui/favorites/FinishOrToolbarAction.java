/*
 * Two-mode callback chosen by kind: 0 finishes the TV favorites fragment's activity and returns
 * Unit, and any other value reads the text selection manager's toolbar flag.
 */
package app.ui.favorites;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;

import com.melrelio.app.ui.home.favorites.TVFavoritesFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishOrToolbarAction implements Function0 {
    public final int kind;
    public final Object target;

    public FinishOrToolbarAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((TVFavoritesFragment) target).requireActivity().finish();
                return Unit.INSTANCE;
            default:
                // Returns a Boolean instead of Unit: true when the text toolbar is hidden, false
                // when it is shown.
                return !((TextFieldSelectionManager) target).getTextToolbarShown$foundation_release();
        }
    }
}
