/*
 * Compose content lambda for the search screen. It reads the fragment's search state, query text,
 * offset and bias, and passes them with three callbacks to SearchScreenKt.SearchResults. The
 * callbacks are remembered in the composition and rebuilt only when the captured fragment instance
 * changes, so recompositions hand SearchResults the same objects.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import app.search.SearchSubmitRef;
import app.util.SearchScreenKt;

import com.melrelio.app.ui.home.search.SearchFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class SearchBarContent implements Function2 {
    public SearchBarContent(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final SearchFragment fragment;

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        invoke((Composer) obj1, (int) ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        Composer current = composer;
        // Skips the whole body when Compose reports no change and allows skipping. skipToGroupEnd
        // keeps the composer positioned past this group.
        if (!current.shouldExecute((changed & 3) != 2, changed & 1)) {
            current.skipToGroupEnd();
            return;
        }
        SearchFragment captured = this.fragment;
        SearchState state = (SearchState) captured.searchState.getValue();
        String currentQuery = captured.getQuery();
        // Converts the pixel offset to dp. Example: 84 px at density 2.625 gives 32 dp.
        float dpValue = (float) captured.offsetPx.getIntValue()
                / captured.getResources().getDisplayMetrics().density;
        int biasInt = captured.bias.getIntValue();
        // The three changedInstance/rememberedValue pairs read composition slots by position. They
        // must run on every pass and in this order: submit, click, dismiss.
        boolean changedSubmit = current.changedInstance(captured);
        Object valueSubmit = current.rememberedValue();

        Composer.Companion compCompanion = Composer.Companion;

        if (changedSubmit || valueSubmit == compCompanion.getEmpty()) {
            // Function reference to the fragment's submit(String). The same object is later used
            // both as a KFunction and as a Function1.
            SearchSubmitRef submitRef = new SearchSubmitRef(1, captured, SearchFragment.class,
                    "submit", "submit(Ljava/lang/String;)V", 0);

            current.updateRememberedValue(submitRef);
            valueSubmit = submitRef;
        }
        KFunction submitFn = (KFunction) valueSubmit;

        boolean changedClick = current.changedInstance(captured);
        Object valueClick = current.rememberedValue();

        if (changedClick || valueClick == compCompanion.getEmpty()) {
            valueClick = new SourceClickHandler(0, captured);

            current.updateRememberedValue(valueClick);
        }
        Function1 clickFn = (Function1) valueClick;

        boolean changedDismiss = current.changedInstance(captured);
        Object valueDismiss = current.rememberedValue();

        if (changedDismiss || valueDismiss == compCompanion.getEmpty()) {
            AccountScreens dismissRef = new AccountScreens(0, captured, SearchFragment.class,
                    "dismissKeyboard", "dismissKeyboard()V", 0);

            current.updateRememberedValue(dismissRef);
            valueDismiss = dismissRef;
        }
        KFunction dismissFn = (KFunction) valueDismiss;

        // SearchResults receives 0 as its changed mask, whatever this call's changed value is.
        SearchScreenKt.SearchResults(state, currentQuery, dpValue, biasInt, (Function1) submitFn, clickFn,
                (Function0) dismissFn, current, 0);
    }

}
