/*
 * Root composable content for the search fragment. It reads the view model, the query text, the
 * bottom inset and a reset key from the fragment, then hands them to SourceScreens.searchResults.
 * Three callbacks bound to the fragment (submit, keyword handling and clear) are kept in the
 * composer's remembered slots so that each recomposition reuses them. The callbacks are rebuilt
 * only when the fragment instance changes or a slot is still empty.
 */
package app.search;

import androidx.compose.runtime.Composer;

import com.melrelio.app.ui.home.search.SearchFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchScreenContent implements Function2 {
    public final SearchFragment fragment;

    public SearchScreenContent(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // The low two bits of the change flags decide whether the body must run. When they equal 2
        // and the composer allows it, skipToGroupEnd reuses the previous output.
        if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
            SearchFragment searchFragment = this.fragment;
            MediaSearchViewModel mediaSearchViewModel = searchFragment.getViewModel();
            String query = searchFragment.getQueryText();
            // Converts the bottom inset from pixels to density-independent units. For example, 126
            // px at density 3.0 gives 42.0.
            float navHeight = searchFragment.getBottomInset().getIntValue() / searchFragment.getResources().getDisplayMetrics().density;
            int resetKey = searchFragment.getResetKey().getIntValue();
            Composer.Companion companion = Composer.Companion;
            boolean submitChanged = composerImpl.changedInstance(searchFragment);
            // The three remembered slots are read in a fixed order: submit, keyword, clear.
            // Reordering or conditionally skipping one would hand each later read the wrong stored
            // object.
            Object submitFunction = composerImpl.rememberedValue();
            // An empty slot on first composition, or a different fragment instance, stores a new
            // SearchKeywordReference. Otherwise the stored instance is reused.
            if (submitChanged || submitFunction == companion.getEmpty()) {
                SearchKeywordReference searchKeywordReference = new SearchKeywordReference(searchFragment);
                composerImpl.updateRememberedValue(searchKeywordReference);
                submitFunction = searchKeywordReference;
            }
            boolean keywordChanged = composerImpl.changedInstance(searchFragment);
            Object keywordHandler = composerImpl.rememberedValue();
            if (keywordChanged || keywordHandler == companion.getEmpty()) {
                keywordHandler = new SearchKeywordHandler(searchFragment);
                composerImpl.updateRememberedValue(keywordHandler);
            }
            // The same changedInstance check is repeated for each slot because each remembered
            // value is tracked separately by the composer.
            boolean dismissChanged = composerImpl.changedInstance(searchFragment);
            Object dismissFunction = composerImpl.rememberedValue();
            if (dismissChanged || dismissFunction == companion.getEmpty()) {
                dismissFunction = new SearchClearReference(searchFragment);
                composerImpl.updateRememberedValue(dismissFunction);
            }
            // A flags value of 0 passes no change information, so searchResults decides for itself
            // whether to skip its own body.
            SourceScreens.INSTANCE.searchResults(mediaSearchViewModel, query, navHeight, resetKey, (Function1) submitFunction, (Function1) keywordHandler, (Function0) dismissFunction, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
