/*
 * Composable list body that emits one ComposeDialogs.ListRow per library in the current
 * HomePanoramaUiState. Each row is checked when the library's ref is in the selection's
 * selectedRefs, and each row gets a remembered CheckedChangeHandler that ties the
 * PanoramaViewModel to that row. The composer can skip the whole body when no parameter change is
 * reported. Reading itemsState during composition means a new UI state re-runs this lambda.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Renders the Panorama library rows as a selectable list.
 */
public final class ArtworkList implements Function2 {
    public final MutableState itemsState;
    public final HomePanoramaPreferences selection;
    public final PanoramaColorScheme palette;
    public final PanoramaViewModel onItemClick;

    public ArtworkList(MutableState itemsState, HomePanoramaPreferences selection, PanoramaColorScheme palette,
            PanoramaViewModel onItemClick) {
        this.itemsState = itemsState;
        this.selection = selection;
        this.palette = palette;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int changed = (Integer) o1;
        // When the low two bits of changed equal 2, no parameter change is reported and skipping
        // is allowed, so the composer may jump to the group end instead of re-emitting every row.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            State itemsState = this.itemsState;
            Iterator iterator = ((HomePanoramaUiState) itemsState.getValue()).libraries.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int nextIndex = index + 1;
                // The index goes negative only after an increment past the maximum int value;
                // throwIndexOverflow then throws rather than letting indices wrap.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                HomePanoramaLibraryRow row = (HomePanoramaLibraryRow) next;
                String title = row.title;
                String libraryName = row.library.name;
                boolean selected = this.selection.selectedRefs.contains(row.ref);
                boolean showDivider;
                // Every row except the last gets a divider. With three libraries, lastIndex is 2,
                // so rows 0 and 1 show one and row 2 does not. An empty list emits no rows at all.
                if (index < CollectionsKt.getLastIndex(((HomePanoramaUiState) itemsState.getValue()).libraries)) {
                    showDivider = true;
                } else {
                    showDivider = false;
                }
                PanoramaViewModel viewModel = this.onItemClick;
                // The handler is rebuilt only on first composition or when the view model or row
                // instance changes. Otherwise ListRow gets the same lambda on recomposition, which
                // keeps its inputs stable.
                boolean invalid = composer.changedInstance(viewModel) | composer.changedInstance(row);
                Object remembered = composer.rememberedValue();
                if (invalid || remembered == Composer.Companion.getEmpty()) {
                    remembered = new CheckedChangeHandler(viewModel, row);
                    composer.updateRememberedValue(remembered);
                }
                Function1 onCheckedChange = (Function1) remembered;
                ComposeDialogs.ListRow(title, palette, selected, showDivider, libraryName, onCheckedChange, composer, 0, 0);
                index = nextIndex;
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
