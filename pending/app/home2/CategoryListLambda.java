/*
 * Composes a toggle row for each library row in the current UI state. Each row shows its title,
 * its library's name as subtitle, a selected flag drawn from the preferences' selected ids, and a
 * divider after every row but the last. Toggling goes through a remembered BookmarkToggleLambda to
 * the view model. An empty row list draws nothing.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CategoryListLambda implements Function2 {
    public final MutableState uiState;
    public final HomePanoramaPreferences preferences;
    public final AppColors colors;
    public final HomeViewModel2 viewModel;

    public CategoryListLambda(MutableState uiState, HomePanoramaPreferences preferences, AppColors colors, HomeViewModel2 viewModel) {
        this.uiState = uiState;
        this.preferences = preferences;
        this.colors = colors;
        this.viewModel = viewModel;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // The body runs unless the mask's low two bits equal 2 and the composer allows skipping; a
        // skipped pass keeps its earlier output.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            int i = 0;
            for (Object item : ((HomePanoramaUiState) this.uiState.getValue()).libraryRows) {
                int next = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                HomePanoramaLibraryRow homePanoramaLibraryRow = (HomePanoramaLibraryRow) item;

                String title = homePanoramaLibraryRow.title;
                String subtitle = homePanoramaLibraryRow.library.name;
                boolean showDivider = true;
                boolean selected = this.preferences.selectedRowIds.contains(homePanoramaLibraryRow.id);
                // With three rows the last index is 2, so rows 0 and 1 get a divider and row 2
                // does not.
                if (i >= CollectionsKt.getLastIndex(((HomePanoramaUiState) this.uiState.getValue()).libraryRows)) {
                    showDivider = false;
                }

                HomeViewModel2 viewModel = this.viewModel;
                boolean changedInstance = composer.changedInstance(viewModel) | composer.changedInstance(homePanoramaLibraryRow);
                Object rememberedValue = composer.rememberedValue();
                // The callback is rebuilt only when the view model or the row instance changed or
                // the slot is empty, so other passes reuse the same callback object.
                if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new BookmarkToggleLambda(viewModel, homePanoramaLibraryRow);
                    composer.updateRememberedValue(rememberedValue);
                }

                ItemDialogs.CategoryToggleRow(title, this.colors, selected, showDivider, subtitle, (Function1) rememberedValue, composer, 0, 0);
                i = next;
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
