/*
 * Composes the search suggestions for a SearchFragment. It reads the view model, the keyword and
 * two integer states from the fragment, remembers three callbacks bound to that fragment, and
 * passes everything to SourceScreensKt.SearchSuggestions. When shouldExecute says no, it skips the
 * whole group instead.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import com.melrelio.app.ui.home.search.SearchFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchContentLambda implements Function2 {
    public final SearchFragment fragment;

    public SearchContentLambda(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        int flags = ((Integer) changed).intValue();
        // This is true unless the low two bits of the changed flags equal 2. For example, changed
        // 2 gives false and lets shouldExecute allow a skip, while 0 or 3 give true.
        boolean skip = (flags & 3) != 2;
        if (composer2.shouldExecute(skip, flags & 1)) {
            SearchFragment fragment = this.fragment;
            MediaSearchViewModel viewModel = (MediaSearchViewModel) fragment.viewModel.getValue();
            String query = fragment.getKeyword();
            // The integer from searchCount is divided by the display density before being passed
            // on; 48 at density 2.0 gives 24.0.
            float textSize = fragment.searchCount.getIntValue();
            float density = fragment.getResources().getDisplayMetrics().density;
            float textSizeDp = textSize / density;
            int hierarchyDepth = fragment.resetKey.getIntValue();
            boolean invalidated = composer2.changedInstance(fragment);
            // The three remember blocks read consecutive remembered slots, so their order must
            // stay the same across compositions. Each callback is rebuilt only when the fragment
            // instance has changed or its slot is still empty.
            Object remembered = composer2.rememberedValue();
            if (invalidated || remembered == Composer.Companion.getEmpty()) {
                remembered = new SearchSubmitRef(1, fragment, SearchFragment.class, "submit", "submit(Ljava/lang/String;)V", 0);
                composer2.updateRememberedValue(remembered);
            }
            Function1 onSubmit = (Function1) remembered;
            boolean invalidated2 = composer2.changedInstance(fragment);
            Object remembered2 = composer2.rememberedValue();
            if (invalidated2 || remembered2 == Composer.Companion.getEmpty()) {
                remembered2 = new SearchResultSelector(fragment);
                composer2.updateRememberedValue(remembered2);
            }
            Function1 onToggleMale = (Function1) remembered2;
            boolean invalidated3 = composer2.changedInstance(fragment);
            Object remembered3 = composer2.rememberedValue();
            if (invalidated3 || remembered3 == Composer.Companion.getEmpty()) {
                remembered3 = new SearchFragmentActionRef(0, fragment, SearchFragment.class, "dismissKeyboard", "dismissKeyboard()V", 0);
                composer2.updateRememberedValue(remembered3);
            }
            SourceScreensKt.SearchSuggestions(viewModel, query, textSizeDp, hierarchyDepth, onSubmit, onToggleMale, (Function0) remembered3, composer2, 0);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
