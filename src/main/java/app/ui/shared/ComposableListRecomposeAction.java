/*
 * Rebuilds a StorageUiUtils.showOptionsDialog call from the captured label, option list, selected
 * index and both callbacks each time Compose invokes this Function2 with a Composer.
 */
package app.ui.shared;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.storage.StorageUiUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/*
 * Функция: тонкий Function2-обёртка, вызывающая
 * StorageUiUtils.showOptionsDialog с захваченными аргументами.
 * Вход: Composer и changed-флаги из кода Compose.
 * Выход: Unit.
 */
public final class ComposableListRecomposeAction implements Function2 {
    public final String label;
    public final List items;
    public final int selectedIndex;
    /**
     * Passed through unchanged together with onOptionSelected. This class calls neither callback
     * itself and leaves dismissal and selection handling to showOptionsDialog.
     */
    public final Function0 onDialogDismiss;
    public final Function1 onOptionSelected;
    /**
     * The changed bits captured from the original call. invoke sets bit 0 before
     * updateChangedFlags, so 6 becomes 7 and 7 stays 7.
     */
    public final int changedFlags;
    public ComposableListRecomposeAction(String label, List items, int selectedIndex, Function0 onDialogDismiss, Function1 onOptionSelected, int changedFlags){
        this.label = label;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onDialogDismiss = onDialogDismiss;
        this.onOptionSelected = onOptionSelected;
        this.changedFlags = changedFlags;
    }
    @Override
    public final Object invoke(Object obj, Object obj2){
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The int Compose passes as the second argument does not reach this call; only the
        // captured flags do.
        StorageUiUtils.showOptionsDialog(this.label, this.items, this.selectedIndex, this.onDialogDismiss, this.onOptionSelected, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
